package com.ixnenix.nunit.ui.providers;

import com.ixnenix.nunit.Activator;
import com.ixnenix.nunit.model.TestCase;
import com.ixnenix.nunit.model.TestSuite;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Labels the suites and cases of the NUnit view with their names and an icon for their state.
 */
public class TestResultsLabelProvider extends LabelProvider {

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.LabelProvider#getImage(java.lang.Object)
	 */
	public Image getImage(Object element) {
		// TestSuite is checked before TestCase, so an element that is both gets a suite icon.
		if (element instanceof TestSuite) {
			return Activator.getImageFromRegistry(((TestSuite) element).isSuccess() ? Activator.TEST_SUITE_OK
					: Activator.TEST_SUITE_FAIL);
		}
		if (element instanceof TestCase) {
			TestCase testCase = (TestCase) element;
			// A case that never ran gets the ignored icon whatever its success flag says.
			if (!testCase.isExecuted()) {
				return Activator.getImageFromRegistry(Activator.TEST_IGNORED);
			}
			return Activator.getImageFromRegistry(testCase.isSuccess() ? Activator.TEST_OK : Activator.TEST_FAIL);
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.LabelProvider#getText(java.lang.Object)
	 */
	public String getText(Object element) {
		if (element instanceof TestCase) {
			return ((TestCase) element).getName();
		}
		// Anything that is not a TestCase is labelled by its toString.
		return super.getText(element);
	}
}

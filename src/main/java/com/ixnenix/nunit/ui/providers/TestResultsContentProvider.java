package com.ixnenix.nunit.ui.providers;

import com.ixnenix.nunit.model.TestCase;
import com.ixnenix.nunit.model.TestResults;
import com.ixnenix.nunit.model.TestSuite;

import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * Gives the tree of the NUnit view: the suites of a TestResults input, then the tests of each suite.
 */
public class TestResultsContentProvider implements ITreeContentProvider {

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getChildren(java.lang.Object)
	 */
	public Object[] getChildren(Object parentElement) {
		// Only suites have children and cases are leaves. A suite that is also reached as a
		// TestCase is still handled here first.
		if (parentElement instanceof TestSuite) {
			return ((TestSuite) parentElement).getTests().toArray();
		}
		return new Object[0];
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getElements(java.lang.Object)
	 */
	public Object[] getElements(Object inputElement) {
		// A null input, as clearResults sets, gives an empty tree.
		if (inputElement instanceof TestResults) {
			return ((TestResults) inputElement).getTestSuites().toArray();
		}
		return new Object[0];
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getParent(java.lang.Object)
	 */
	public Object getParent(Object element) {
		// A suite reached here as a TestCase also reports its parent. Any other element gives
		// null.
		if (element instanceof TestCase) {
			return ((TestCase) element).getParent();
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#hasChildren(java.lang.Object)
	 */
	public boolean hasChildren(Object element) {
		// True only for a suite with at least one test, so an empty suite shows no expand arrow.
		return getChildren(element).length > 0;
	}
}

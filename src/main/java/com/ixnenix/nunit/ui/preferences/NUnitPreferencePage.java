package com.ixnenix.nunit.ui.preferences;

import com.ixnenix.nunit.Activator;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.FileFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Window > Preferences > NUnit: the NUnit console that new launch configurations get.
 */
public class NUnitPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	/**
	 * Creates the page over the plug-in's preference store.
	 */
	public NUnitPreferencePage() {
		// GRID lays the field editors out in aligned columns.
		super(GRID);
		setPreferenceStore(Activator.getDefault().getPreferenceStore());
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.preference.FieldEditorPreferencePage#createFieldEditors()
	 */
	protected void createFieldEditors() {
		// The launch test stores this same key directly to choose the console for new
		// configurations, so the key cannot change on its own.
		addField(new FileFieldEditor("nunitConsoleExecutablePreference", "NUnit Console Exe", //$NON-NLS-1$
				getFieldEditorParent()));
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
	 */
	public void init(IWorkbench workbench) {
	}
}

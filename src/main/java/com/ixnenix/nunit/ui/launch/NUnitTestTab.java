/*
 * Edits the settings of an NUnit launch configuration in a launch dialog tab. createControl builds
 * the widgets in three sections, and it must run before initializeFrom or performApply, because
 * both read or write those widgets directly. initializeFrom copies stored attributes into the
 * widgets and fills gaps from the preference store or the workspace root. performApply writes the
 * widget values back under the same keys, and setDefaults seeds a new configuration. Every text,
 * combo and checkbox edit calls updateLaunchConfigurationDialog, so the dialog is told of each
 * change.
 */
package com.ixnenix.nunit.ui.launch;

import com.ixnenix.nunit.Activator;

import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.internal.ui.SWTFactory;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * Provides the configuration interface for running a test on an application.
 */
public class NUnitTestTab extends AbstractLaunchConfigurationTab {
	
	/**
	 * Attribute keys shared with the launch shortcut, which writes the same keys when it creates a
	 * default configuration. Renaming one would leave values saved under the old key unread.
	 */
	public static final String ATTRIBUTE_ASSEMBLY = "assembly";
	public static final String ATTRIBUTE_FRAMEWORK = "framework";
	public static final String ATTRIBUTE_NUNIT_CONSOLE_EXE = "nunit-console";
	public static final String ATTRIBUTE_TIMEOUT = "timeout";
	public static final String ATTRIBUTE_USE_THREAD = "use-thread";
	public static final String ATTRIBUTE_WORKING_DIRECTORY = "working-directory";
	
	/**
	 * One listener is shared by every text field and by the framework combo, so each edit asks the
	 * launch dialog to update.
	 */
	private final ModifyListener mBasicModifyListener = new ModifyListener() {
	    public void modifyText(ModifyEvent e) {
	        updateLaunchConfigurationDialog();
	    }
	};
	
	/**
	 * These stay null until createControl builds them, and initializeFrom and performApply use
	 * them without checks.
	 */
	private Button mButtonUseThread = null;
	private Combo mComboFramework = null;
	private Text mTextAssembly = null;
	private Text mTextNUnitConsoleExe = null;
	private Text mTextTimeout = null;
	private Text mTextWorkingDirectory = null;
	
	/* (non-Javadoc)
	 * @see org.eclipse.debug.ui.ILaunchConfigurationTab#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite parent) {
	    Composite comp = new Composite(parent, SWT.NONE);
	    setControl(comp);
	    PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(), "com.ixnenix.nunit.launchConfigurationTestTab"); //$NON-NLS-1$
	    // Two equal-width columns; each section spans both, so the sections stack vertically.
	    comp.setLayout(new GridLayout(2, true));
	    comp.setFont(parent.getFont());
	    
	    createNUnitInformation(comp);
	    createTestInformation(comp);
	    createWorkingDirectory(comp);
	    
	    setMessage("Configure the test.");
	}

	/* (non-Javadoc)
	 * @see org.eclipse.debug.ui.ILaunchConfigurationTab#getImage()
	 */
	public Image getImage() {
		// The image belongs to the plug-in's image registry, which disposes it, so the tab must
		// not dispose it.
		return Activator.getImageFromRegistry(Activator.TEST_TEST);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.debug.ui.ILaunchConfigurationTab#getName()
	 */
	public String getName() {
		return "Test";
	}

	/* (non-Javadoc)
	 * @see org.eclipse.debug.ui.ILaunchConfigurationTab#initializeFrom(org.eclipse.debug.core.ILaunchConfiguration)
	 */
	public void initializeFrom(ILaunchConfiguration configuration) {
		// Each field is read on its own; a field that cannot be read keeps its current value.
		try {
			String attributeAssembly = configuration.getAttribute(ATTRIBUTE_ASSEMBLY, "");
			mTextAssembly.setText(attributeAssembly);
		} catch (CoreException ce) {
		}
		
		try {
			// A configuration with no console path of its own shows the current preference value,
			// so a later preference change alters what such configurations display.
			IPreferenceStore preferenceStore = Activator.getDefault().getPreferenceStore();
			String nunitConsoleExecutablePreference = preferenceStore.getString(
					"nunitConsoleExecutablePreference");
			String attributeNUnitConsoleExe = configuration.getAttribute(ATTRIBUTE_NUNIT_CONSOLE_EXE,
					nunitConsoleExecutablePreference);
			mTextNUnitConsoleExe.setText(attributeNUnitConsoleExe);
		} catch (CoreException ce) {
		}

		try {
			String attributeTimeout = configuration.getAttribute(ATTRIBUTE_TIMEOUT, "");
			mTextTimeout.setText(attributeTimeout);
		} catch (CoreException ce) {
		}
		
		try {
			// With no stored directory, the workspace root location is shown, the same value
			// setDefaults stores.
			String workspaceLocation = getWorkspaceRoot().getLocation().toOSString();
			String attributeWorkingDirectory = configuration.getAttribute(ATTRIBUTE_WORKING_DIRECTORY,
					workspaceLocation);
			mTextWorkingDirectory.setText(attributeWorkingDirectory);
		} catch (CoreException ce) {
		}
		
		try {
			// Read as the boolean that setDefaults, performApply and the shortcut store.
			boolean attributeUseThread = configuration.getAttribute(ATTRIBUTE_USE_THREAD, true);
			mButtonUseThread.setSelection(attributeUseThread);
		} catch (CoreException ce) {
		}
		
		try {
			// The loop searches the combo items for the stored framework, so "net-1.1" stops at
			// index 1. With no match, the index ends at the item count, 3, which Combo.select
			// ignores as out of range, so the previous selection stays.
			int index = 0;
			String attributeFramework = configuration.getAttribute(ATTRIBUTE_FRAMEWORK, "net-2.0");
			
			for (String framework : mComboFramework.getItems()) {
				if (framework.equals(attributeFramework)) {
					break;
				}
				index++;
			}

			mComboFramework.select(index);
		} catch (CoreException ce) {
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.debug.ui.ILaunchConfigurationTab#performApply(org.eclipse.debug.core.ILaunchConfigurationWorkingCopy)
	 */
	public void performApply(ILaunchConfigurationWorkingCopy configuration) {
		configuration.setAttribute(ATTRIBUTE_ASSEMBLY, mTextAssembly.getText());
		configuration.setAttribute(ATTRIBUTE_NUNIT_CONSOLE_EXE, mTextNUnitConsoleExe.getText());
		configuration.setAttribute(ATTRIBUTE_WORKING_DIRECTORY, mTextWorkingDirectory.getText());
		configuration.setAttribute(ATTRIBUTE_TIMEOUT, mTextTimeout.getText());
		// The combo is read-only, so typing cannot leave it without a selected item.
		configuration.setAttribute(ATTRIBUTE_FRAMEWORK, mComboFramework.getItem(mComboFramework.getSelectionIndex()));
		// Stored as a boolean, as setDefaults and the shortcut store it.
		configuration.setAttribute(ATTRIBUTE_USE_THREAD, mButtonUseThread.getSelection());
				
		// Set the dirty flag to false because you have applied the settings.
		setDirty(false);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.debug.ui.AbstractLaunchConfigurationTab#setDefaults(org.eclipse.debug.core.ILaunchConfigurationWorkingCopy)
	 */
	public void setDefaults(ILaunchConfigurationWorkingCopy configuration) {
		configuration.setAttribute(ATTRIBUTE_ASSEMBLY, "");
		configuration.setAttribute(ATTRIBUTE_WORKING_DIRECTORY, getWorkspaceRoot().getLocation().toOSString());
		// Configurations created from the dialog get a timeout of "60", while those created by the
		// shortcut get an empty one.
		configuration.setAttribute(ATTRIBUTE_TIMEOUT, "60");
		configuration.setAttribute(ATTRIBUTE_FRAMEWORK, "net-2.0");
		configuration.setAttribute(ATTRIBUTE_USE_THREAD, true);
	}

	private void createNUnitInformation(Composite parent) {
	    // The group spans both outer columns. Inside it, a three-column composite gives each label
	    // one cell and its field the other two.
	    Group group = SWTFactory.createGroup(parent, "NUnit", 3, 2, GridData.FILL_HORIZONTAL);
		Composite comp = SWTFactory.createComposite(group, parent.getFont(), 3, 3, GridData.FILL_BOTH, 0, 0);
		
	    SWTFactory.createLabel(comp, "NUnit Console Exe", 1);
	    mTextNUnitConsoleExe = SWTFactory.createSingleText(comp, 2);
	    mTextNUnitConsoleExe.addModifyListener(mBasicModifyListener);
	    mTextNUnitConsoleExe.setToolTipText("The full path and file name of the NUnit Console application.");
	    
	    SWTFactory.createLabel(comp, "Framework:", 1);
	    // Item order matters because initializeFrom maps a stored value to its index here.
	    // select(2) picks "net-2.0", the default used by setDefaults and the shortcut, so
	    // performApply always finds a selected item.
	    mComboFramework = SWTFactory.createCombo(comp, SWT.DROP_DOWN | SWT.READ_ONLY, 1, GridData.FILL_HORIZONTAL, new String[] { "net-1.0", "net-1.1", "net-2.0" });
	    mComboFramework.select(2);
	    mComboFramework.addModifyListener(mBasicModifyListener);
	    mComboFramework.setToolTipText("The .NET framework version to pass to the console application.");
		
		// The spacer goes on the outer composite rather than the group, leaving an empty two-cell
		// row between sections.
		SWTFactory.createHorizontalSpacer(parent, 2);
	}
	
	private void createTestInformation(Composite parent) {
		Group group = SWTFactory.createGroup(parent, "Test", 3, 2, GridData.FILL_HORIZONTAL);
	    Composite comp = SWTFactory.createComposite(group, parent.getFont(), 3, 3, GridData.FILL_BOTH, 0, 0);
		
	    SWTFactory.createLabel(comp, "Assembly:", 1);
	    mTextAssembly = SWTFactory.createSingleText(comp, 2);
	    mTextAssembly.addModifyListener(mBasicModifyListener);
	    mTextAssembly.setToolTipText("The DLL assembly the tests are in.");
	    
	    SWTFactory.createLabel(comp, "Timeout (milliseconds):", 1);
	    mTextTimeout = SWTFactory.createSingleText(comp, 2);
	    mTextTimeout.addModifyListener(mBasicModifyListener);
	    mTextTimeout.setToolTipText("The timeout to give the tests to run or leave blank to allow to run forever.");
	    
	    // The button spans all three inner columns and starts checked, matching the true default.
	    mButtonUseThread = SWTFactory.createCheckButton(comp, "Run in Thread:", null, true, 3);
	    mButtonUseThread.setToolTipText("Should the console run the tests in seperate threads.");
	    // A check button reports selection events rather than modify events, so the shared text
	    // listener cannot serve it.
	    mButtonUseThread.addSelectionListener(new SelectionAdapter() {

	        /* (non-Javadoc)
	         * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	         */
	        public void widgetSelected(SelectionEvent e) {
	            updateLaunchConfigurationDialog();
	        }
	    });
	     
		SWTFactory.createHorizontalSpacer(parent, 2);
	}
	
	private void createWorkingDirectory(Composite parent) {
	    // There is no group here; the composite sits directly in the outer grid below the two
	    // groups.
	    Composite comp = SWTFactory.createComposite(parent, parent.getFont(), 3, 3, GridData.FILL_BOTH, 0, 0);
	    
	    SWTFactory.createLabel(comp, "Working Directory:", 1);
	    mTextWorkingDirectory = SWTFactory.createSingleText(comp, 2);
	    mTextWorkingDirectory.addModifyListener(mBasicModifyListener);
	    mTextWorkingDirectory.setToolTipText("The path for the working directory were the test output will be stored.");
    }
	
	private IWorkspaceRoot getWorkspaceRoot() {
	    return ResourcesPlugin.getWorkspace().getRoot();
	}
}

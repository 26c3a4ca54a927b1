package com.ixnenix.nunit.ui.launch;

import com.ixnenix.nunit.Activator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.ui.CommonTab;
import org.eclipse.debug.ui.ILaunchShortcut;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IEditorPart;

/**
 * Provides the functionality to launch the test.
 */
public class NUnitLaunchShortcut implements ILaunchShortcut {

	/**
	 * Creates a default launch configuration for a given local file system resource.
	 * @param location A path to the file.
	 * @param project The project this path resides within.
	 * @return The default launch configuration.
	 */
	public static ILaunchConfiguration createDefaultLaunchConfiguration(IPath location, IProject project) {
		ILaunchManager launchManager = DebugPlugin.getDefault().getLaunchManager();
		ILaunchConfigurationType launchConfigurationType = launchManager.getLaunchConfigurationType(
				NunitLaunchConfigurationTabGroup.LAUNCH_CONFIGURATION_TYPE_ID);

		// A null project gives the name " NUnit Test", with a leading space.
		String projectName = (project != null) ? project.getName() : "";
		String categoryName = projectName + " NUnit Test";

		try {
			// Create a new launch configuration, under a name that no saved configuration has yet.
			ILaunchConfigurationWorkingCopy launchConfiguration = launchConfigurationType.newInstance(null, 
					launchManager.generateLaunchConfigurationName(categoryName));
			Activator activator = Activator.getDefault();
			
			// Create and set the attributes.
			String executable = activator.getPreferenceStore().getString(
					"nunitConsoleExecutablePreference");
			launchConfiguration.setAttribute(NUnitTestTab.ATTRIBUTE_NUNIT_CONSOLE_EXE, executable);
			
			String attributeAssembly = location.makeAbsolute().toOSString();
			launchConfiguration.setAttribute(NUnitTestTab.ATTRIBUTE_ASSEMBLY, attributeAssembly);
			
			// Cuts at the last separator, so "C:\\a\\b.dll" gives "C:\\a"; a path with no
			// separator makes lastIndexOf return -1 and substring throws.
			String attributeWorkingDirectory = attributeAssembly.substring(0, 
					attributeAssembly.lastIndexOf(File.separator));
			launchConfiguration.setAttribute(NUnitTestTab.ATTRIBUTE_WORKING_DIRECTORY, attributeWorkingDirectory);
			
			// Stored as empty, which the tab describes as no timeout, unlike setDefaults which
			// uses "60".
			launchConfiguration.setAttribute(NUnitTestTab.ATTRIBUTE_TIMEOUT, "");
			launchConfiguration.setAttribute(NUnitTestTab.ATTRIBUTE_FRAMEWORK, "net-2.0");
			launchConfiguration.setAttribute(NUnitTestTab.ATTRIBUTE_USE_THREAD, true);
			
			// Allow the common tab to set some defaults.
			CommonTab commonTab = new CommonTab(); 
			// Only used to write its defaults; disposed straight away since it is never shown.
			commonTab.setDefaults(launchConfiguration);
            commonTab.dispose();
			
			// Persists the configuration and returns the saved copy.
			return launchConfiguration.doSave();
		} catch (CoreException e) {
			Activator.getDefault().getLog().log(new Status(Status.ERROR, Activator.PLUGIN_ID, 0, 
					"Failed to create the launch configuration type", e)); //$NON-NLS-1$
		}

		// Reached only after a CoreException was logged.
		return null;
	}
	
	/**
	 * Find any existing launch configurations and if one does not exist a default one will be created.
	 * @param location The path in the local file system.
	 * @return A list of launch configurations according to the given resource.
	 */
	public static List<ILaunchConfiguration> findExistingLaunchConfigurations(IPath location) {
		List<ILaunchConfiguration> result = new ArrayList<ILaunchConfiguration>();
		if (location != null) {
			ILaunchManager launchManager = DebugPlugin.getDefault().getLaunchManager();
			ILaunchConfigurationType launchConfigurationType = launchManager.getLaunchConfigurationType(
					NunitLaunchConfigurationTabGroup.LAUNCH_CONFIGURATION_TYPE_ID);

			if (launchConfigurationType != null) {
				try {
					ILaunchConfiguration[] launchConfigurations = launchManager.getLaunchConfigurations(launchConfigurationType);

					for (ILaunchConfiguration launchConfiguration : launchConfigurations) {
						try {
							// Match is an exact string compare of the absolute OS path against the
							// saved assembly attribute.
							String assemblyOSString = location.makeAbsolute().toOSString();
							String attributeAssembly = launchConfiguration.getAttribute(NUnitTestTab.ATTRIBUTE_ASSEMBLY, "");
							if (assemblyOSString.equals(attributeAssembly)) {
								result.add(launchConfiguration);
							}
						} catch (CoreException e) {
							Activator.getDefault().getLog().log(new Status(Status.ERROR, Activator.PLUGIN_ID, 0, 
									"Unable to get attribute for the assembly.", e)); //$NON-NLS-1$
						}
					}
				} catch (CoreException e) {
					Activator.getDefault().getLog().log(new Status(Status.ERROR, Activator.PLUGIN_ID, 0, 
							"Unable to retreive launch configuration.", e)); //$NON-NLS-1$
				}
			}
		}
		
		// When nothing matches, a new default is created and saved, so each launch of a new
		// assembly leaves a stored configuration. The added entry is null if creation failed.
		if (result.size() < 1) {
			 result.add(createDefaultLaunchConfiguration(location, null));
		}
		
		return result;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.debug.ui.ILaunchShortcut#launch(org.eclipse.ui.IEditorPart, java.lang.String)
	 */
	public void launch(IEditorPart editor, String mode) {
		IFile file = editor.getEditorInput().getAdapter(IFile.class);
		if (file != null) {
			launch(new StructuredSelection(file), mode);
		}
	}

	/**
	 * Launches the first launch configuration found or created for the given assembly.
	 * @param location The path of the assembly in the local file system.
	 * @param mode The launch mode.
	 */
	public void launch(IPath location, String mode) {
		try {
			List<ILaunchConfiguration> launchConfigurations = findExistingLaunchConfigurations(location);
			
			if (launchConfigurations != null) {
				// Uses only the first match; the list is never empty here, and if creation failed
				// the null entry makes this throw, which the catch below logs.
				launchConfigurations.get(0).launch(mode, null);
			}
		} catch (Exception e) {
			Activator.getDefault().getLog().log(new Status(Status.ERROR, Activator.PLUGIN_ID, 0, 
					"Launch failed.", e)); //$NON-NLS-1$
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.debug.ui.ILaunchShortcut#launch(org.eclipse.jface.viewers.ISelection, java.lang.String)
	 */
	public void launch(ISelection selection, String mode) {
		if (selection instanceof IStructuredSelection) {
			IStructuredSelection structuredSelection = (IStructuredSelection)selection;
			List<?> selectionList = structuredSelection.toList();
			
			for (Object element : selectionList) {
				if (element instanceof IFile) {
					IFile file = (IFile)element;
					// Only files with the "dll" extension are launched; a file without an
					// extension gives a null extension and fails the compare.
					if ("dll".equals(file.getLocation().getFileExtension())) {
						launch(file.getLocation(), mode);
					}
				}
			}
		}
	}

}

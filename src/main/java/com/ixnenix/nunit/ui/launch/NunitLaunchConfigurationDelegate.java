package com.ixnenix.nunit.ui.launch;

import com.ixnenix.nunit.Activator;
import com.ixnenix.nunit.model.TestResults;
import com.ixnenix.nunit.ui.views.NunitView;
import com.ixnenix.nunit.xml.internal.TestResultsProcessor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.model.ILaunchConfigurationDelegate;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.jdom.input.SAXBuilder;

/**
 * Runs the NUnit console on the assembly of a launch configuration, then shows the results file it
 * writes in the NUnit view.
 */
public class NunitLaunchConfigurationDelegate implements ILaunchConfigurationDelegate {

	/**
	 * The file, in the working directory, that the console writes the results to.
	 */
	public static final String RESULTS_FILE = "TestResult.xml"; //$NON-NLS-1$

	/* (non-Javadoc)
	 * @see org.eclipse.debug.core.model.ILaunchConfigurationDelegate#launch(org.eclipse.debug.core.ILaunchConfiguration, java.lang.String, org.eclipse.debug.core.ILaunch, org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void launch(ILaunchConfiguration configuration, String mode, ILaunch launch, IProgressMonitor monitor)
			throws CoreException {
		final String assembly = configuration.getAttribute(NUnitTestTab.ATTRIBUTE_ASSEMBLY, "");
		String workingDirectory = configuration.getAttribute(NUnitTestTab.ATTRIBUTE_WORKING_DIRECTORY, "");
		String timeout = configuration.getAttribute(NUnitTestTab.ATTRIBUTE_TIMEOUT, "");
		// With working directory /tmp/work this is /tmp/work/TestResult.xml. It goes to the
		// console as -xml=/tmp/work/TestResult.xml and is read back once the console exits.
		final File resultsFile = new File(workingDirectory, RESULTS_FILE);

		// Order: console executable, then assembly, then switches. Each element is one argument,
		// so paths with spaces need no quoting.
		List<String> commandLine = new ArrayList<String>();
		commandLine.add(configuration.getAttribute(NUnitTestTab.ATTRIBUTE_NUNIT_CONSOLE_EXE, ""));
		commandLine.add(assembly);
		commandLine.add("-xml=" + resultsFile.getPath()); //$NON-NLS-1$
		// A configuration with no saved framework asks the console for net-2.0.
		commandLine.add("-framework=" + configuration.getAttribute(NUnitTestTab.ATTRIBUTE_FRAMEWORK, "net-2.0")); //$NON-NLS-1$
		// An empty timeout lets the tests run for as long as they take.
		if (timeout.length() > 0) {
			commandLine.add("-timeout=" + timeout); //$NON-NLS-1$
		}
		// Run in thread is the default, so only a stored false adds -nothread.
		if (!configuration.getAttribute(NUnitTestTab.ATTRIBUTE_USE_THREAD, true)) {
			commandLine.add("-nothread"); //$NON-NLS-1$
		}

		// An earlier run's file must not pass for the results of this one.
		resultsFile.delete();
		final Process process;
		try {
			process = DebugPlugin.exec(commandLine.toArray(new String[commandLine.size()]), new File(workingDirectory));
		} catch (CoreException e) {
			// Rewrapped so the message names the assembly; the original failure stays as the
			// cause.
			throw new CoreException(new Status(IStatus.ERROR, Activator.PLUGIN_ID, 0,
					"Could not start the NUnit console for " + assembly, e));
		}
		// The console's output goes to the Console view through the launch.
		DebugPlugin.newProcess(launch, process, assembly);

		// Waits for the console away from the caller, which may be the UI thread.
		new Job("NUnit " + assembly) {
			protected IStatus run(IProgressMonitor jobMonitor) {
				try {
					// Blocks this job's thread, not the caller's. The exit code is not checked;
					// only the results file decides what is shown.
					process.waitFor();
					// Throws if the file is absent or not XML, and both cases end up in the catch
					// below.
					final TestResults results = (TestResults) new TestResultsProcessor().parseElement(
							new SAXBuilder().build(resultsFile).getRootElement());
					// parseElement gives null for a root other than test-results.
					if (results == null) {
						throw new IllegalStateException(resultsFile + " holds no test-results");
					}
					// SWT widgets may only be touched on the UI thread, so the view is updated
					// there.
					Display.getDefault().asyncExec(new Runnable() {
						public void run() {
							showResults(results, assembly);
						}
					});
				} catch (Exception e) {
					// The failure is only logged and the job still ends with OK, so the view keeps
					// what it showed before.
					log("No NUnit results for " + assembly, e);
				}
				return Status.OK_STATUS;
			}
		}.schedule();
	}

	private static void log(String message, Exception e) {
		Activator.getDefault().getLog().log(new Status(Status.ERROR, Activator.PLUGIN_ID, 0, message, e));
	}

	/**
	 * Must run on the UI thread. Opens or raises the NUnit view and replaces its input.
	 */
	private static void showResults(TestResults results, String assembly) {
		IWorkbench workbench = PlatformUI.getWorkbench();
		IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
		// No window is active while the user works in another program.
		if (window == null) {
			window = workbench.getWorkbenchWindows()[0];
		}
		try {
			NunitView view = (NunitView) window.getActivePage().showView(NunitView.ID);
			view.setInput(results);
			// Lets the view's Relaunch rerun this assembly.
			view.setPath(new Path(assembly));
		} catch (PartInitException e) {
			log("Could not show the NUnit results of " + assembly, e);
		}
	}
}

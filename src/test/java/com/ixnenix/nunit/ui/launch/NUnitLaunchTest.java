/*
 * Runs the launch path end to end against a workspace project whose assembly is compiled once,
 * before any test. Each test clears the NUnit view, starts a launch through NUnitLaunchShortcut or
 * a configuration, then spins the SWT event loop until results reach the tree. The delegate waits
 * for the console in a Job and posts showResults with asyncExec, so results appear only while the
 * test thread dispatches events. All tests share sAssembly and the console preference that
 * compileFixture sets, which is why that setup runs before the first test.
 */
package com.ixnenix.nunit.ui.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixnenix.nunit.Activator;
import com.ixnenix.nunit.ui.views.NunitView;
import com.ixnenix.nunit.ui.views.NunitViewTest;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.ui.actions.ILaunchable;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Run As > NUnit Test on a real assembly, through the stand-in console that runs Debian's nunit-console.
 */
public class NUnitLaunchTest {

	/**
	 * Set once by compileFixture. Tests pass it as a selection or compare its workspace location
	 * with what was saved or shown.
	 */
	private static IFile sAssembly;

	@BeforeClass
	public static void compileFixture() throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("sample");
		project.create(null);
		project.open(null);
		File folder = project.getLocation().toFile();
		// Files.copy without options throws if Fixture.cs is already there, so the project folder
		// must start empty.
		Files.copy(NUnitLaunchTest.class.getResourceAsStream("/Fixture.cs"), new File(folder, "Fixture.cs").toPath());
		// Builds Sample.dll in the project folder as a library against the nunit package.
		// inheritIO sends the compiler's messages to the test's own output.
		Process mcs = new ProcessBuilder("mcs", "-target:library", "-pkg:nunit", "-out:Sample.dll", "Fixture.cs")
				.directory(folder).inheritIO().start();
		// A non-zero exit means there is no assembly, and every test of the class would fail later
		// for that reason.
		assertEquals(0, mcs.waitFor());
		// Sample.dll was written outside the workspace API, so the workspace learns of it only
		// through this refresh.
		project.refreshLocal(IResource.DEPTH_INFINITE, null);
		sAssembly = project.getFile("Sample.dll");
		// As a user sets it in Window > Preferences > NUnit.
		Activator.getDefault().getPreferenceStore().setValue("nunitConsoleExecutablePreference",
				System.getProperty("nunit.console"));
	}

	/**
	 * A view that keeps no items from an earlier test lets assertResultsShown wait for the tree to
	 * fill. Without the clear, old results would pass at once.
	 */
	private static NunitView clearedView() throws Exception {
		NunitView view = NunitViewTest.showView();
		view.clearResults();
		return view;
	}

	/**
	 * Spins the event loop until the view shows results, and checks them.
	 */
	private static void assertResultsShown(NunitView view) throws Exception {
		Tree tree = ((TreeViewer) NunitViewTest.field(view, "mViewer")).getTree();
		Display display = Display.getCurrent();
		// 120000 ms, or two minutes, bounds the console run, the parse and the posted update
		// together.
		long deadline = System.currentTimeMillis() + 120000;
		while (tree.getItemCount() == 0) {
			if (System.currentTimeMillis() > deadline) {
				fail("no results shown");
			}
			// readAndDispatch runs the Runnable that the delegate's job posts. When nothing is
			// queued, the 20 ms sleep stops the loop from spinning at full speed.
			if (!display.readAndDispatch()) {
				Thread.sleep(20);
			}
		}
		assertEquals("Runs: 2/3", ((Label) NunitViewTest.field(view, "mLabelTestTotal")).getText());
		assertEquals("Failures: 1", ((Label) NunitViewTest.field(view, "mLabelTestFailures")).getText());
		// Assembly > namespace Sample > fixture > the three cases, sorted by name.
		TreeItem fixture = tree.getItem(0).getItem(0).getItem(0);
		assertEquals(3, fixture.getItemCount());
		// Of the three cases, Fails sorts first by name.
		assertEquals("Sample.Fixture.Fails", fixture.getItem(0).getText());
		// showResults passes the configuration's assembly string to setPath, and the shortcut
		// saves the file's location there (see the check on the saved configuration below), so the
		// two paths match.
		assertEquals(sAssembly.getLocation(), view.getPathOfLastRunAssembly());
	}

	@Test
	public void runAsOnSelectedAssemblyShowsResultsAndSavesConfiguration() throws Exception {
		// What the Run As menu of a selection asks once the debug core is active.
		assertTrue(Platform.getAdapterManager().hasAdapter(sAssembly, ILaunchable.class.getName()));
		NunitView view = clearedView();
		new NUnitLaunchShortcut().launch(new StructuredSelection(sAssembly), "run");
		assertResultsShown(view);

		ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager();
		// Counts every saved configuration of the NUnit type. The check relies on the other tests
		// deleting the configurations they save.
		ILaunchConfiguration[] configurations = manager.getLaunchConfigurations(
				manager.getLaunchConfigurationType(NunitLaunchConfigurationTabGroup.LAUNCH_CONFIGURATION_TYPE_ID));
		assertEquals(1, configurations.length);
		ILaunchConfiguration saved = configurations[0];
		// The working directory is the assembly's folder, so the delegate writes TestResult.xml
		// next to Sample.dll.
		assertEquals(sAssembly.getLocation().toOSString(), saved.getAttribute(NUnitTestTab.ATTRIBUTE_ASSEMBLY, ""));
		assertEquals(System.getProperty("nunit.console"), saved.getAttribute(NUnitTestTab.ATTRIBUTE_NUNIT_CONSOLE_EXE, ""));
		assertEquals(sAssembly.getParent().getLocation().toOSString(),
				saved.getAttribute(NUnitTestTab.ATTRIBUTE_WORKING_DIRECTORY, ""));
	}

	@Test
	public void eachNewAssemblyGetsItsOwnSavedConfiguration() throws Exception {
		// Neither path has a configuration yet, and the lookup still yields one that holds the
		// given path as its assembly. The paths need not exist on disk.
		ILaunchConfiguration first = NUnitLaunchShortcut.findExistingLaunchConfigurations(new Path("/tmp/a/First.dll")).get(0);
		ILaunchConfiguration second = NUnitLaunchShortcut.findExistingLaunchConfigurations(new Path("/tmp/b/Second.dll")).get(0);
		assertEquals("/tmp/a/First.dll", first.getAttribute(NUnitTestTab.ATTRIBUTE_ASSEMBLY, ""));
		assertEquals("/tmp/b/Second.dll", second.getAttribute(NUnitTestTab.ATTRIBUTE_ASSEMBLY, ""));
		// Deleting both keeps the count check in the first test at exactly one.
		first.delete();
		second.delete();
	}

	@Test
	public void runAsFromEditorThenRelaunchShowTheSameResults() throws Exception {
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		NunitView view = clearedView();
		// The editor variant of launch must find the assembly from the editor's input instead of
		// from a selection.
		new NUnitLaunchShortcut().launch(IDE.openEditor(page, sAssembly, "org.eclipse.ui.DefaultTextEditor"), "run");
		assertResultsShown(view);

		// Empties only the tree, so the path that Relaunch reruns stays.
		((TreeViewer) NunitViewTest.field(view, "mViewer")).setInput(null);
		// Relaunch reruns the path that showResults stored. The second wait passes only once the
		// rerun refills the emptied tree.
		NunitViewTest.action(view, "Relaunch").run();
		assertResultsShown(view);
	}

	@Test
	public void missingConsoleReportsTheAssemblyAndLeavesTheView() throws Exception {
		NunitView view = clearedView();
		ILaunchConfigurationWorkingCopy configuration = NUnitTestTabTest.newConfiguration("missing console");
		// A console path that does not exist makes DebugPlugin.exec fail. The delegate rethrows
		// the failure as a CoreException whose message ends with the assembly.
		configuration.setAttribute(NUnitTestTab.ATTRIBUTE_NUNIT_CONSOLE_EXE, "/nonexistent/nunit-console");
		configuration.setAttribute(NUnitTestTab.ATTRIBUTE_ASSEMBLY, sAssembly.getLocation().toOSString());
		configuration.setAttribute(NUnitTestTab.ATTRIBUTE_WORKING_DIRECTORY, sAssembly.getParent().getLocation().toOSString());
		try {
			configuration.launch("run", null);
			fail("launched without a console");
		} catch (CoreException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Sample.dll"));
		}
		// Drains pending events so that any posted update would have run before the label is read.
		// No job was scheduled, because exec failed first.
		while (Display.getCurrent().readAndDispatch()) {
		}
		assertEquals("Runs: 0/0", ((Label) NunitViewTest.field(view, "mLabelTestTotal")).getText());
	}
}

/*
 * Checks NUnitTestTab and NUnitPreferencePage through their real SWT controls, built in a plain
 * Shell with no dialog. newConfiguration gives unsaved working copies, which NUnitLaunchTest also
 * uses. find reaches a widget by walking the control tree. The round trip reads every attribute
 * into the tab and writes it to a fresh copy, so any attribute the tab drops, adds or alters shows
 * as a difference between the attribute maps.
 */
package com.ixnenix.nunit.ui.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixnenix.nunit.ui.preferences.NUnitPreferencePage;

import java.io.File;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

/**
 * The Test tab keeps what it saves, and the preference page sets the console of new configurations.
 */
public class NUnitTestTabTest {

	/**
	 * An unsaved NUnit launch configuration, as New in Run Configurations makes.
	 */
	static ILaunchConfigurationWorkingCopy newConfiguration(String name) throws CoreException {
		// A null container makes a local working copy that stays off disk until saved, so tests
		// that never save need no cleanup.
		return DebugPlugin.getDefault().getLaunchManager()
				.getLaunchConfigurationType(NunitLaunchConfigurationTabGroup.LAUNCH_CONFIGURATION_TYPE_ID)
				.newInstance(null, name);
	}

	/**
	 * Searches depth first, parent before children. It returns the first control of the type in
	 * child order, so with several Combos or Texts only the earliest is reached. It returns null
	 * when none matches.
	 */
	private static <T extends Control> T find(Control control, Class<T> type) {
		if (type.isInstance(control)) {
			return type.cast(control);
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				T found = find(child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void applyWritesBackWhatWasReadAndDefaultsRunInThread() throws Exception {
		Shell shell = new Shell();
		NUnitTestTab tab = new NUnitTestTab();
		tab.createControl(shell);
		ILaunchConfigurationWorkingCopy source = newConfiguration("source");
		source.setAttribute(NUnitTestTab.ATTRIBUTE_ASSEMBLY, "/tmp/tests/Sample.dll");
		source.setAttribute(NUnitTestTab.ATTRIBUTE_NUNIT_CONSOLE_EXE, "/usr/bin/nunit-console");
		source.setAttribute(NUnitTestTab.ATTRIBUTE_WORKING_DIRECTORY, "/tmp/work");
		source.setAttribute(NUnitTestTab.ATTRIBUTE_TIMEOUT, "5000");
		source.setAttribute(NUnitTestTab.ATTRIBUTE_FRAMEWORK, "net-1.1");
		source.setAttribute(NUnitTestTab.ATTRIBUTE_USE_THREAD, false);
		tab.initializeFrom(source);
		ILaunchConfigurationWorkingCopy target = newConfiguration("target");
		tab.performApply(target);
		// Comparing the whole maps catches attributes that were dropped as well as ones that were
		// added.
		assertEquals(source.getAttributes(), target.getAttributes());
		// Typing a framework that is not offered keeps the one selected.
		find(tab.getControl(), Combo.class).setText("net-4.0");
		tab.performApply(target);
		assertEquals("net-1.1", target.getAttribute(NUnitTestTab.ATTRIBUTE_FRAMEWORK, ""));

		// The source held false for the thread flag. setDefaults followed by a new read makes the
		// tab show the default, so the check proves the default is true and gets written.
		tab.setDefaults(source);
		tab.initializeFrom(source);
		tab.performApply(target);
		// The fallback given here is false, so true can only come from the stored value.
		assertTrue(target.getAttribute(NUnitTestTab.ATTRIBUTE_USE_THREAD, false));
		shell.dispose();
	}

	@Test
	public void preferencePageSetsTheConsoleOfNewConfigurations() throws Exception {
		Shell shell = new Shell();
		NUnitPreferencePage page = new NUnitPreferencePage();
		page.createControl(shell);
		// createTempFile makes a real file, which the page's file editor needs before it counts as
		// valid.
		String console = File.createTempFile("nunit-console", ".exe").getPath();
		find(page.getControl(), Text.class).setText(console);
		// The page takes only an existing file, as its OK button does.
		assertTrue(page.isValid());
		assertTrue(page.performOk());
		shell.dispose();

		// The new configuration takes its console from the preference stored by performOk. It is
		// deleted afterwards so that NUnitLaunchTest's single-configuration count is unaffected.
		ILaunchConfiguration configuration = NUnitLaunchShortcut.createDefaultLaunchConfiguration(
				new Path("/tmp/other/Other.dll"), null);
		assertEquals(console, configuration.getAttribute(NUnitTestTab.ATTRIBUTE_NUNIT_CONSOLE_EXE, ""));
		configuration.delete();
	}
}

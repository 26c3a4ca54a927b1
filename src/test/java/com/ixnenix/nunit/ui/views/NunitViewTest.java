/*
 * Drives NunitView with results parsed from the TestResult.xml resource, with no console run. The
 * helpers are public and static so NUnitLaunchTest can reuse them: showView opens the view in the
 * active page, field reads private widgets through reflection, and action finds a toolbar action
 * by its text. The test checks the labels, the tree order, the trace shown on selection and the
 * bar colour, then runs Remove Run and checks that everything is empty.
 */
package com.ixnenix.nunit.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixnenix.nunit.model.TestResults;
import com.ixnenix.nunit.xml.internal.TestResultsProcessor;

import java.lang.reflect.Field;

import org.eclipse.core.runtime.Path;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.jdom.input.SAXBuilder;
import org.junit.Test;

/**
 * The NUnit view shows parsed results, the failing case's trace, and its toolbar clears them.
 */
public class NunitViewTest {

	/**
	 * Opens the view as Window > Show View does.
	 */
	public static NunitView showView() throws Exception {
		// showView returns the already open instance, so tests share one view and must clear it
		// themselves.
		return (NunitView) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.showView(NunitView.ID);
	}

	/**
	 * Reads a private field of the view.
	 */
	public static Object field(NunitView view, String name) throws Exception {
		// getDeclaredField sees only fields declared in NunitView itself. Renaming a field breaks
		// these tests when they run, not when they compile.
		Field field = NunitView.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(view);
	}

	/**
	 * Finds a toolbar action of the view by its text.
	 */
	public static IAction action(NunitView view, String text) {
		// Only ActionContributionItem entries are matched, and the first action with equal text
		// wins. Throwing AssertionError fails the test with the missing name.
		for (IContributionItem item : view.getViewSite().getActionBars().getToolBarManager().getItems()) {
			if (item instanceof ActionContributionItem
					&& text.equals(((ActionContributionItem) item).getAction().getText())) {
				return ((ActionContributionItem) item).getAction();
			}
		}
		throw new AssertionError("no action " + text);
	}

	@Test
	public void showsResultsAndTraceThenRemoveRunClearsThem() throws Exception {
		NunitView view = showView();
		TestResults results = (TestResults) new TestResultsProcessor().parseElement(
				new SAXBuilder().build(getClass().getResourceAsStream("/TestResult.xml")).getRootElement());
		view.setInput(results);
		// Setting a path is what makes Relaunch enabled, as checked further down.
		view.setPath(new Path("/tmp/Sample.dll"));

		assertEquals("Runs: 2/3", ((Label) field(view, "mLabelTestTotal")).getText());
		assertEquals("Failures: 1", ((Label) field(view, "mLabelTestFailures")).getText());
		assertEquals(new RGB(255, 0, 0), barColor(view));
		Tree tree = ((TreeViewer) field(view, "mViewer")).getTree();
		// The parser lists the suite holding Inner before Alpha (see TestResultsProcessorTest),
		// yet the tree shows Alpha first, so the view sorts by name.
		assertEquals(2, tree.getItemCount());
		assertEquals("Alpha", tree.getItem(0).getText());
		assertEquals("Zeta", tree.getItem(1).getText());
		assertEquals("Inner", tree.getItem(1).getItem(0).getText());
		TreeItem failing = tree.getItem(0).getItem(0);
		assertEquals("Alpha.Fails", failing.getText());
		// The parsed order inside Alpha is Skipped, then Fails; the tree shows Fails first,
		// another sign of sorting.
		assertEquals("Alpha.Skipped", tree.getItem(0).getItem(1).getText());

		tree.setSelection(failing);
		// Selecting an item in code sends no selection event in SWT, so one is sent by hand to
		// reach the view's listener.
		tree.notifyListeners(SWT.Selection, new Event());
		Text trace = (Text) field(view, "mTextFailures");
		// The failure message and the stack trace are joined with no separator.
		assertEquals("Expected: 2 But was: 1at Alpha.Fails () in Fixture.cs:12", trace.getText());
		assertTrue(action(view, "Relaunch").isEnabled());

		action(view, "Remove Run").run();
		assertEquals("Runs: 0/0", ((Label) field(view, "mLabelTestTotal")).getText());
		assertEquals(0, tree.getItemCount());
		assertEquals("", trace.getText());
		assertFalse(action(view, "Relaunch").isEnabled());
		// After the clear, nothing is filled at the bar's right end, so the sampled pixel has the
		// bar's background colour.
		assertEquals(((Control) field(view, "mProgressBar")).getBackground().getRGB(), barColor(view));
	}

	/**
	 * The colour at the right end of the progress bar, as painted.
	 */
	private static RGB barColor(NunitView view) throws Exception {
		Control bar = (Control) field(view, "mProgressBar");
		// Processes the repaint requested when the bar changed, so print draws its current state.
		while (bar.getDisplay().readAndDispatch()) {
		}
		Image image = new Image(bar.getDisplay(), bar.getSize().x, bar.getSize().y);
		GC gc = new GC(image);
		bar.print(gc);
		gc.dispose();
		ImageData data = image.getImageData();
		image.dispose();
		// The sample sits two pixels in from the right edge, at mid-height. It shows the fill
		// colour only when the bar is filled almost to its end. palette.getRGB turns the raw pixel
		// value into RGB for any image depth.
		return data.palette.getRGB(data.getPixel(data.width - 2, data.height / 2));
	}
}

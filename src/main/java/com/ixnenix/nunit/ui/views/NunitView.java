/*
 * Shows the outcome of one NUnit run in an Eclipse view: count labels and a progress bar above a
 * results tree and a stack-trace pane. createPartControl builds the widgets and actions once;
 * afterwards setInput fills the counts, bar and tree from a TestResults, and clearResults zeroes
 * them again. Selecting a test case copies its failure message and stack trace into the pane. The
 * relaunch toolbar action is enabled only while setPath holds an assembly path, and running it
 * launches that path again.
 */
package com.ixnenix.nunit.ui.views;

import com.ixnenix.nunit.Activator;
import com.ixnenix.nunit.model.TestCase;
import com.ixnenix.nunit.model.TestCaseFailure;
import com.ixnenix.nunit.model.TestResults;
import com.ixnenix.nunit.ui.launch.NUnitLaunchShortcut;
import com.ixnenix.nunit.ui.providers.TestResultsContentProvider;
import com.ixnenix.nunit.ui.providers.TestResultsLabelProvider;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

public class NunitView extends ViewPart {

	public static final String ID = "com.ixnenix.nunit.ui.views.NUnitView";

	/**
	 * Prefixes for the count labels; each label shows a prefix followed by a number, e.g. "Errors:
	 * 2".
	 */
	public static final String TEST_RESULTS_ERRORS = "Errors: ";
	public static final String TEST_RESULTS_FAILURES = "Failures: ";
	public static final String TEST_RESULTS_IGNORED = "Ignored: ";
	public static final String TEST_RESULTS_INCONCLUSIVE = "Inconclusive: ";
	public static final String TEST_RESULTS_INVALID = "Invalid: ";
	public static final String TEST_RESULTS_RUNS = "Runs: ";
	public static final String TEST_RESULTS_SKIPPED = "Skipped: ";

	/**
	 * Created by makeActions and null until createPartControl has run.
	 */
	private Action actionClearRuns = null;
	private Action actionRelaunch = null;
	private Action doubleClickAction = null;

	/**
	 * Count labels built by createTotalsComposite; clearResults and setInput dereference them, so
	 * neither may be called before createPartControl.
	 */
	private Label mLabelTestErrors = null;
	private Label mLabelTestFailures = null;
	private Label mLabelTestIgnored = null;
	private Label mLabelTestInconclusive = null;
	private Label mLabelTestInvalid = null;
	private Label mLabelTestSkipped = null;
	private Label mLabelTestTotal = null;
	/**
	 * Assembly path for the relaunch action; setPath keeps the action enabled only while it is
	 * non-null.
	 */
	private IPath mLaunchAssemblyPath = null;
	/**
	 * Stack-trace pane, filled through setStackTrace when a tree item is selected and emptied by
	 * clearResults.
	 */
	private Text mTextFailures = null;
	/**
	 * Its input is the TestResults last given to setInput, or null after clearResults.
	 */
	private TreeViewer mViewer;

	private NUnitProgressBar mProgressBar = null;

	public NunitView() {
		super();
	}

	/**
	 * Zeroes every count, so the runs label reads "Runs: 0/0", resets the bar with zero counts,
	 * empties the pane and the tree, and disables relaunch.
	 */
	public void clearResults() {
		mLabelTestTotal.setText(TEST_RESULTS_RUNS + 0 + "/" + 0);
		mLabelTestErrors.setText(TEST_RESULTS_ERRORS + 0);
		mLabelTestFailures.setText(TEST_RESULTS_FAILURES + 0);
		mLabelTestIgnored.setText(TEST_RESULTS_IGNORED + 0);
		mLabelTestInconclusive.setText(TEST_RESULTS_INCONCLUSIVE + 0);
		mLabelTestSkipped.setText(TEST_RESULTS_SKIPPED + 0);
		mLabelTestInvalid.setText(TEST_RESULTS_INVALID + 0);
		mProgressBar.reset(false, false, 0, 0);
		mTextFailures.setText("");
		mViewer.setInput(null);
		setPath(null); // Set to null so we can't re-launch.
	}

	/**
	 * Builds the view once: totals and progress bar share the first row of a two-column
	 * equal-width grid, and a sash spanning both columns below holds the results tree on the left
	 * and the stack-trace pane on the right.
	 */
	public void createPartControl(Composite parent) {
		final Composite top = new Composite(parent, SWT.NONE);
		top.setLayout(new GridLayout(2, true));
		createTotalsComposite(top).setLayoutData(new GridData(GridData.FILL_HORIZONTAL
				| GridData.VERTICAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_CENTER));
		mProgressBar = new NUnitProgressBar(top);
		mProgressBar.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_CENTER));
		final SashForm sash = new SashForm(top, SWT.HORIZONTAL);
		final GridData sashGD = new GridData(GridData.FILL_BOTH);
		sashGD.horizontalSpan = 2;
		sash.setLayoutData(sashGD);
		mViewer = new TreeViewer(sash);
		mViewer.setContentProvider(new TestResultsContentProvider());
		mViewer.setLabelProvider(new TestResultsLabelProvider());
		// The default ViewerSorter orders siblings by their label text, so the tree need not
		// follow report order.
		mViewer.setSorter(new ViewerSorter());
		mViewer.getTree().setLayoutData(new GridData(GridData.FILL_BOTH));
		mViewer.getTree().addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				// Emptying the pane first means that selecting something other than a TestCase, or
				// a test with no failure, leaves it blank instead of showing the previous failure.
				setStackTrace("");

				ISelection sel = mViewer.getSelection();
				if (sel instanceof IStructuredSelection) {
					// Only the first element of a multiple selection is shown.
					if (((IStructuredSelection) sel).getFirstElement() instanceof TestCase) {

						TestCaseFailure failure = ((TestCase) ((IStructuredSelection) sel).getFirstElement()).getFailure();

						if (failure != null) {
							StringBuilder sb = new StringBuilder();
							// Message and trace are joined with no separator and a null part adds
							// nothing, e.g. message "expected 1" with a null trace shows just
							// "expected 1".
							sb.append(failure.getMessage() != null ? failure.getMessage() : "");
							sb.append(failure.getStackTrace() != null ? failure.getStackTrace() : "");
							setStackTrace(sb.toString());
						}
					}
				}
			}

		});

		final Composite stackTraceComp = new Composite(sash, SWT.NONE);
		stackTraceComp.setLayout(new GridLayout(1, false));

		final Label label = new Label(stackTraceComp, SWT.NONE);
		label.setText("Stack Trace");
		label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		mTextFailures = new Text(stackTraceComp, SWT.H_SCROLL | SWT.V_SCROLL);
		mTextFailures.setLayoutData(new GridData(GridData.FILL_BOTH));

		// Tree and pane start at equal widths.
		sash.setWeights(new int[] { 1, 1 });

		PlatformUI.getWorkbench().getHelpSystem().setHelp(mViewer.getControl(), "com.ixnenix.nunit.viewer");
		// makeActions must come before contributeToActionBars, which adds the actions to the
		// toolbar, and before clearResults, whose setPath(null) calls actionRelaunch.setEnabled
		// and would throw NullPointerException on a null action.
		makeActions();
		hookContextMenu();
		hookDoubleClickAction();
		contributeToActionBars();
		// The new view starts in the zeroed state with relaunch disabled.
		clearResults();
	}

	public IPath getPathOfLastRunAssembly() {
		return mLaunchAssemblyPath;
	}

	public void setFocus() {
		mViewer.getControl().setFocus();
	}

	/**
	 * Requires a non-null runs and a built view; fills each label from its count, resets the bar,
	 * then sets the tree input and expands every node.
	 */
	public void setInput(final TestResults runs) {
		// NUnit's total counts only the tests that ran and not-run the ignored, skipped and invalid
		// ones, e.g. total 6 with 4 not run shows "Runs: 6/10".
		mLabelTestTotal.setText(TEST_RESULTS_RUNS + runs.getTestTotal() + "/" + (runs.getTestTotal() + runs.getTestNotRun()));
		mLabelTestErrors.setText(TEST_RESULTS_ERRORS + runs.getTestErrors());
		mLabelTestFailures.setText(TEST_RESULTS_FAILURES + runs.getTestFailures());
		mLabelTestIgnored.setText(TEST_RESULTS_IGNORED + runs.getTestIgnored());
		mLabelTestInconclusive.setText(TEST_RESULTS_INCONCLUSIVE + runs.getTestInconclusive());
		mLabelTestSkipped.setText(TEST_RESULTS_SKIPPED + runs.getTestSkipped());
		mLabelTestInvalid.setText(TEST_RESULTS_INVALID + runs.getTestInvalid());
		// The first argument is true when any test errored or failed, e.g. 0 errors and 2 failures
		// gives true; the total is passed as both counts.
		mProgressBar.reset(((runs.getTestErrors() + runs.getTestFailures()) != 0), false, runs.getTestTotal(), runs.getTestTotal());
		mViewer.setInput(runs);
		mViewer.expandAll();
	}

	/**
	 * Must run after makeActions; a null path disables relaunch, any other path enables it.
	 */
	public void setPath(final Path path) {
		mLaunchAssemblyPath = path;
		if (mLaunchAssemblyPath != null) {
			actionRelaunch.setEnabled(true);
		} else {
			actionRelaunch.setEnabled(false);
		}
	}

	public void setStackTrace(final String stackTrace) {
		mTextFailures.setText(stackTrace);
	}

	private void contributeToActionBars() {
		IActionBars bars = getViewSite().getActionBars();
		fillLocalPullDown(bars.getMenuManager());
		fillLocalToolBar(bars.getToolBarManager());
	}

	/**
	 * Four equal columns: runs, errors, failures and an invisible spacer fill the first row, and
	 * the ignored, inconclusive, skipped and invalid labels fill the second.
	 */
	private Composite createTotalsComposite(final Composite parent) {
		Composite totalsComp = new Composite(parent, SWT.NONE);
		totalsComp.setLayout(new GridLayout(4, true));
		totalsComp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		mLabelTestTotal = new Label(totalsComp, SWT.NONE);
		mLabelTestTotal.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		mLabelTestErrors = new Label(totalsComp, SWT.NONE);
		mLabelTestErrors.setImage(Activator.getImageDescriptor("icons/full/ovr16/error_ovr.gif").createImage());
		mLabelTestErrors.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		mLabelTestFailures = new Label(totalsComp, SWT.NONE);
		mLabelTestFailures.setImage(Activator.getImageDescriptor("icons/full/ovr16/failed_ovr.gif").createImage());
		mLabelTestFailures.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// Labels do not own their images, so each image is disposed with its label.
		DisposeListener disposeImage = new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				((Label) e.widget).getImage().dispose();
			}
		};
		mLabelTestErrors.addDisposeListener(disposeImage);
		mLabelTestFailures.addDisposeListener(disposeImage);

		// Takes the fourth cell so the hidden labels start a new row.
		Label spacer = new Label(totalsComp, SWT.NONE);
		spacer.setVisible(false);

		mLabelTestIgnored = new Label(totalsComp, SWT.NONE);
		mLabelTestIgnored.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Hidden labels keep their grid cells, since no exclude is set, and setInput and
		// clearResults still update their text.
		mLabelTestIgnored.setVisible(false);

		mLabelTestInconclusive = new Label(totalsComp, SWT.NONE);
		mLabelTestInconclusive.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		mLabelTestInconclusive.setVisible(false);

		mLabelTestSkipped = new Label(totalsComp, SWT.NONE);
		mLabelTestSkipped.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		mLabelTestSkipped.setVisible(false);

		mLabelTestInvalid = new Label(totalsComp, SWT.NONE);
		mLabelTestInvalid.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		mLabelTestInvalid.setVisible(false);

		return totalsComp;
	}

	/**
	 * Contributions registered through registerContextMenu go into the additions group.
	 */
	private void fillContextMenu(IMenuManager manager) {
		manager.add(new Separator("additions"));
	}

	private void fillLocalPullDown(IMenuManager manager) {

	}

	private void fillLocalToolBar(IToolBarManager manager) {
		manager.add(actionRelaunch);
		manager.add(actionClearRuns);
	}

	private void hookContextMenu() {
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		// With remove-all on, the menu is emptied before each opening and refilled by
		// fillContextMenu.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				NunitView.this.fillContextMenu(manager);
			}
		});
		Menu menu = menuMgr.createContextMenu(mViewer.getControl());
		mViewer.getControl().setMenu(menu);
		// Registering with the site lets other plugins add items to this menu, with the viewer as
		// the selection source.
		getSite().registerContextMenu(menuMgr, mViewer);
	}

	private void hookDoubleClickAction() {
		mViewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				doubleClickAction.run();
			}
		});
	}

	private void makeActions() {

		// Clearing goes through clearResults, which also disables relaunch.
		actionClearRuns = new Action() {
			@Override
			public void run() {
				NunitView.this.clearResults();
			}
		};
		actionClearRuns.setText("Remove Run");
		actionClearRuns.setToolTipText("Clears the previous run.");
		actionClearRuns.setImageDescriptor(PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(ISharedImages.IMG_ELCL_REMOVE));

		actionRelaunch = new Action() {

			@Override
			public void run() {
				// Checked again here although the action is disabled while no path is stored.
				if (getPathOfLastRunAssembly() != null) {
					// Relaunches the stored assembly path in run mode.
					new NUnitLaunchShortcut().launch(getPathOfLastRunAssembly(), "run");
				}
			}
		};

		actionRelaunch.setText("Relaunch");
		actionRelaunch.setToolTipText("Re-runs the last NUnit test.");
		actionRelaunch.setImageDescriptor(Activator.getImageDescriptor("icons/full/elcl16/relaunch.gif"));
		actionRelaunch.setDisabledImageDescriptor(Activator.getImageDescriptor("icons/full/dlcl16/relaunch.gif"));
		actionRelaunch.setEnabled(false);

		doubleClickAction = new Action() {
			@Override
			public void run() {
			}
		};
	}
}

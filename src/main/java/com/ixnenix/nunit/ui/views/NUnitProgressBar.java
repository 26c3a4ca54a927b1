package com.ixnenix.nunit.ui.views;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * A bar filled in proportion to the tests done: red when there are errors, green otherwise.
 */
public class NUnitProgressBar extends Canvas {

	private static final int DEFAULT_HEIGHT = 18;

	private boolean mHasErrors = false;
	private int mMaximum = 0;
	private boolean mStopped = false;
	private int mTicksDone = 0;

	/**
	 * Creates an empty bar.
	 * @param parent The composite the bar is placed in.
	 */
	public NUnitProgressBar(Composite parent) {
		super(parent, SWT.NONE);
		addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				// A maximum of 0 leaves the bar empty.
				if (mMaximum > 0) {
					Rectangle area = getClientArea();
					// Grey for a stopped run wins over both red and green.
					int color = mStopped ? SWT.COLOR_GRAY : (mHasErrors ? SWT.COLOR_RED : SWT.COLOR_GREEN);
					e.gc.setBackground(getDisplay().getSystemColor(color));
					// Multiplying before dividing keeps integer precision: a 200 px wide bar with
					// 2 of 3 done fills 133 px.
					e.gc.fillRectangle(0, 0, area.width * mTicksDone / mMaximum, area.height);
				}
			}
		});
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.widgets.Composite#computeSize(int, int, boolean)
	 */
	public Point computeSize(int wHint, int hHint, boolean changed) {
		// With no hints the bar asks for 100 by 18 pixels.
		return new Point(wHint == SWT.DEFAULT ? 100 : wHint, hHint == SWT.DEFAULT ? DEFAULT_HEIGHT : hHint);
	}

	/**
	 * Sets the state of the bar and repaints it.
	 * @param hasErrors Paints the bar red rather than green.
	 * @param stopped Paints the bar grey.
	 * @param ticksDone The tests done.
	 * @param maximum The tests in all.
	 */
	public void reset(boolean hasErrors, boolean stopped, int ticksDone, int maximum) {
		mHasErrors = hasErrors;
		mStopped = stopped;
		mTicksDone = ticksDone;
		mMaximum = maximum;
		// This only requests a repaint; the listener reads the fields when the paint runs.
		redraw();
	}
}

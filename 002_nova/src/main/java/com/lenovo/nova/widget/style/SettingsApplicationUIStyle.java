/*
 * Fixes a grid at five unstretched 225-pixel columns without spacing, keeps left and right focus
 * inside the grid, always shows scrollbars and hides the selector.
 */
package com.lenovo.nova.widget.style;

import android.widget.GridView;

public class SettingsApplicationUIStyle implements UiStyle {
	@Override
	public void fixAbsListViewStyle(GridView view) {
		view.setNextFocusRightId(view.getId());
		view.setNextFocusLeftId(view.getId());
		view.setNextFocusRightId(view.getId());
		view.setFocusable(true);
		view.setScrollbarFadingEnabled(false);
		view.setNumColumns(5);
		view.setStretchMode(GridView.NO_STRETCH);
		view.setColumnWidth(225);
		view.getSelector().setVisible(false, false);
		view.setHorizontalSpacing(0);
	}
}

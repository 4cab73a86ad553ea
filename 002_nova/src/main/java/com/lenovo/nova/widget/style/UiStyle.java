/*
 * Declares one method that applies a fixed look to a grid view.
 */
package com.lenovo.nova.widget.style;

import android.widget.GridView;

public interface  UiStyle {
	public void fixAbsListViewStyle(GridView  view);
}

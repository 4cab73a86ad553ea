/*
 * Declares control of arrow indicators: their style, top and bottom visibility, closing, and image
 * sizes.
 */
package com.lenovo.nova.widget.windowmanager;

public interface ArrowManagerInterface {

	public void setType(WindownManagerArrow.ArrowType type);

	public void setTopVisiable(boolean visible);

	public void setBottomVisiable(boolean visible);

	public void close();

	public int getImageViewWidth();

	public int getTopImageViewHeight();
}

package com.lenovo.nova.util;

import android.graphics.drawable.BitmapDrawable;

/**
 * 用来使用到带透明色的过滤效果
 */
public class MyBitmap  extends BitmapDrawable{

	/** {@code value} 图片左边存在透明面积的宽 */
	private int leftTranslucentPixWidth;
	
	/** {@code value} 图片右边存在透明面积的宽 */
	private int rightTranslucentPixWidth;
	
	/** {@code value} 图片顶部存在透明面积的高 */
	private int topTranslucentPixWidth;
	
	/** {@code value}图片底部存在透明面的高 */
	private int bottomTranslucentPixWidth;

	/**
	 * Plain accessors for the four transparent-edge sizes. Nothing in this class reads them, so
	 * they only hold what callers set.
	 */
	public int getLeftTranslucentPixWidth() {
		return leftTranslucentPixWidth;
	}

	public void setLeftTranslucentPixWidth(int leftTranslucentPixWidth) {
		this.leftTranslucentPixWidth = leftTranslucentPixWidth;
	}

	public int getRightTranslucentPixWidth() {
		return rightTranslucentPixWidth;
	}

	public void setRightTranslucentPixWidth(int rightTranslucentPixWidth) {
		this.rightTranslucentPixWidth = rightTranslucentPixWidth;
	}

	public int getTopTranslucentPixWidth() {
		return topTranslucentPixWidth;
	}

	public void setTopTranslucentPixWidth(int topTranslucentPixWidth) {
		this.topTranslucentPixWidth = topTranslucentPixWidth;
	}

	public int getBottomTranslucentPixWidth() {
		return bottomTranslucentPixWidth;
	}

	public void setBottomTranslucentPixWidth(int bottomTranslucentPixWidth) {
		this.bottomTranslucentPixWidth = bottomTranslucentPixWidth;
	}
}

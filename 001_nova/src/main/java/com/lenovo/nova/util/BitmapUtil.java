/*
 * Wraps one bitmap, taken from a drawable, a bitmap or a rendered view, and scans its pixels for
 * runs of opaque pixels to find where visible content starts and ends. Each scan steps along a row
 * or column and calls findNotTransluncentPosition, which keeps the last alpha, the repeat count
 * and the last position in fields. It reports a position once SAME_COUNT equal nonzero alphas have
 * followed each other. reset() is called before each scan so one scan's run does not carry into
 * the next. There are also helpers for pixel colour, for view snapshots and for drawing text.
 */
package com.lenovo.nova.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class BitmapUtil {
	private Bitmap mBitmap;
	
	private int mLastAlphaValue = 0;
	private int mSameTimes = 0;
	private int mLastPosition = 0;
	private int SAME_COUNT = 10;
	private boolean DEBUG = false;
	
	/**
	 * For nine-patch drawables the bitmap is read through the private fields mNinePatchState,
	 * mNinePatch and mBitmap. If reflection fails, the error is printed and mBitmap stays null,
	 * as it does for other drawable types.
	 */
	public BitmapUtil(Drawable draw){
		if(draw instanceof BitmapDrawable){
			mBitmap = ((BitmapDrawable)draw).getBitmap();
		}
		if (draw instanceof NinePatchDrawable) {
			try {
				Field stateField = draw.getClass().getDeclaredField(
						"mNinePatchState");
				Field ninePatchField = stateField.getType().getDeclaredField(
						"mNinePatch");
				Field fieldBitmap = ninePatchField.getType().getDeclaredField(
						"mBitmap");
				stateField.setAccessible(true);
				ninePatchField.setAccessible(true);
				fieldBitmap.setAccessible(true);
				mBitmap = (Bitmap) fieldBitmap.get(ninePatchField.get(stateField.get(draw)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public BitmapUtil(Bitmap bitmap){
		this.mBitmap = bitmap;
	}
	public BitmapUtil(View view){
		mBitmap = BitmapUtil.getBitmapFromView(view);
	}
	
	/**
	 * Sets the run length needed before a position is reported, and returns this so calls can be
	 * chained.
	 */
	public  BitmapUtil setSampleCount(int count) {
		this.SAME_COUNT = count;
		return this;
	}
	
	public Rect getNotTransluncentRect(){
		if(mBitmap == null){
			// With no bitmap, the zero-size bounds reach the null check below, which shows the
			// error and returns an empty rect.
			return getNotTranslucentRect(0, 0, 0, 0);
		}
		return getNotTranslucentRect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
	}
	
	/**
	 * Each edge is found along the middle row or the middle column of the given area. Right scans
	 * leftward, top downward, bottom upward and left rightward, each stopping at the first run
	 * found. An edge with no run stays 0. Because callers test value > 0, a run found at position
	 * 0 also counts as not found.
	 */
	public  Rect getNotTranslucentRect(int left, int top, int right, int bottom){
		Rect rect = new Rect();
		if(mBitmap == null){
			ToastAlertUtil.alertError("Error: mBitmap is null", null);
			return rect;
		}
		reset();
		int i , r;
		for(i = right - 1, r = left; i > r ; i--){
			int value = findNotTransluncentPosition(i, top + (bottom - top)/2, i);
			if(value > 0){
				rect.right = value;
				printLog("right value is " + value);
				break;
			}
		}
		reset();
		for(i = top, r = bottom; i < r ; i++){
			int value = findNotTransluncentPosition(left + (right - left)/2, i, i);
			if(value > 0){
				rect.top = value;
				printLog("top value is " + value);
				break;
			}
		}
		reset();
		for(i = bottom - 1, r = top; i >= r ; i--){
			int value = findNotTransluncentPosition(left + (right - left)/2, i, i);
			if(value > 0){
				rect.bottom = value;
				printLog("bottom value is " + value);
				break;
			}
		}
		reset();
		for(i = left, r = right; i < r; i++){
			int value = findNotTransluncentPosition(i, top + (bottom - top)/2, i);
			if(value > 0){
				rect.left = value;
				printLog("left value is " + value);
				break;
			}
		}
		printLog("rect is " + rect);
		return rect;
	}
	
	private void printLog(String value){
		if(DEBUG){
			slog.p(value);
		}
	}
	
	/**
	 * Masks the channels out of the ARGB int and drops alpha, for example 0xFF336699 gives {0x33,
	 * 0x66, 0x99}, which getPixelColor formats as "#336699".
	 */
	public int[] getPixelRGB(int pixelX,int pixelY){
		int pixel = mBitmap.getPixel(pixelX, pixelY);
		int[] rgb = new int[3];
		rgb[0] = (pixel & 0xff0000 ) >> 16;
		rgb[1] = (pixel & 0xff00 ) >> 8;
		rgb[2] = (pixel & 0xff );
		return rgb;
	}
	public String getPixelColor(int pixelX,int pixelY){
		int[] rgb = getPixelRGB(pixelX, pixelY);
		return String.format("#%02x%02x%02x", rgb[0], rgb[1], rgb[2]);
	}
	
	/**
	 * Walks the middle row left to right. Each Point's x is where an opaque run starts, and its y
	 * is the column at which the scan next returned -1, so y holds an x coordinate. A run still
	 * open at the last column keeps y at 0.
	 */
	public ArrayList<Point> getBitmapNoTranslucentStartXValue(){
		reset();
		ArrayList<Point> mStartXValue = new ArrayList<Point>();
		 boolean isFound = false;
		for(int i = 0; i < mBitmap.getWidth(); i ++){
			if(i == 134){
				System.err.println("d");
			}
			int positon = findNotTransluncentPosition(i, mBitmap.getHeight()/2, i);
			if(positon > 0){
				if(!isFound){
					Point point = new Point();
					point.x = positon;
					mStartXValue.add(point);
					isFound = true;
				}
			}else{
				if(isFound){
					if(mStartXValue.size() > 0 ){
						mStartXValue.get(mStartXValue.size()-1).y = i;
					}
					reset();
				}
				isFound = false;
			}
		}
		return mStartXValue;
	}

	/**
	 * Pixels with alpha 0 return -1 and leave the state untouched. A new nonzero alpha clears the
	 * count only while it is at most SAME_COUNT. When the threshold is reached, position is moved
	 * back by the count toward the start of the run. For example, with SAME_COUNT 10 and alpha 255
	 * from x=5 on a rightward scan, x=5 records the alpha and x=6..15 raise the count to 10. At
	 * x=15 the result is 15-10=5. A leftward scan adds the count instead, which yields the run's
	 * rightmost pixel.
	 */
	protected int findNotTransluncentPosition(int pixelX, int pixelY, int position){
		int pix = mBitmap.getPixel(pixelX, pixelY);
		int alpha = getPixAlpha(pix);
		if(alpha == 252){
			System.out.println("");
		}
		if(alpha != 0){
			if(mLastAlphaValue == alpha){
				mSameTimes ++;
			}else{
				if(mSameTimes <= SAME_COUNT){
					mSameTimes = 0;
				}
			}
			if(mSameTimes >= SAME_COUNT){
				boolean forward = position > mLastPosition ;
				printLog("position " + position + "  mLastPosition " + mLastPosition + " alpha " + alpha);
				if(forward){
					position -= mSameTimes;
				}else{
					position += mSameTimes;
				}
				return position;
			}else{
				mLastAlphaValue = alpha;
				mLastPosition = position;
			}
		}
		slog.d("debug", alpha+"  "+mSameTimes+"  ");
		return -1;
	}
	
	protected void reset(){
		mLastAlphaValue = 0;
		mSameTimes = 0;
		mLastPosition = 0;
	}
	
	public static int getPixAlpha(int pix){
		// 0xffffffff << 24 is 0xff000000. The unsigned shift then brings the top byte down as
		// 0..255 and never yields a negative value.
		int alpha =( pix & (0xffffffff << 24)) >>> 24;
		return alpha;
	}
	
	/**
	 * Returns null for a view with zero width or height, such as one not yet laid out. Otherwise
	 * it lays the view out at the origin at its current size and draws it into an ARGB_8888
	 * bitmap.
	 */
	public static Bitmap getBitmapFromView(View view) {
		Bitmap bitmap = null;
		try {
			int width = view.getWidth();
			int height = view.getHeight();
			if (width == 0 || height == 0) {
				return null;
			}
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			view.layout(0, 0, width, height);
			view.draw(canvas);
		} catch (Exception e) {
			bitmap = null;
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * The ALPHA_8 bitmap stores only coverage, so the red colour does not survive and only the
	 * text and line shapes do. The text is drawn at baselines 100 and 35, with a line along y=35
	 * and another down x=0.
	 */
	public static Bitmap createTextBitmap(Context context, String text){
		Bitmap.Config config = Bitmap.Config.ALPHA_8;
		Bitmap mutableBitmap = Bitmap.createBitmap(800, 800, config);
		
	    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
		paint.setAntiAlias(true); // 设置画笔的锯齿效果
        paint.setTextSize(35.0f);
        
        paint.setTextAlign(Paint.Align.LEFT);
        
        float baseline = 0;
        float x = 0;
        

		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		baseline = 100;
		slog.p(ObjectUtil.showObjectField(fontMetrics));
		float y = 35;
		
        Canvas canvas = new Canvas(mutableBitmap);
        canvas.drawText(text, x , baseline, paint);
        
        canvas.drawText(text, x, y, paint);
        
        canvas.drawLine(x, y, 300, y, paint);
        canvas.drawLine(x, 0, x, 300, paint);
        
        return mutableBitmap;
	}
}

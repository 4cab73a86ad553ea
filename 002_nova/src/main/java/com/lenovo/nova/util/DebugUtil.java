package com.lenovo.nova.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemProperties;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.lenovo.nova.util.collection.Collections;
import com.lenovo.nova.util.debug.MyOldLog;
import com.lenovo.nova.util.debug.ObjectUtil;
import com.lenovo.nova.utils.R;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class DebugUtil {

	public static int channelCurrentIndex = 10;
	public static int debugIntValue = 1; // 调试数值
	public static String PATH_SDCARD = "/sdcard/";
	public static String[] allInputCmd;
	private static Activity mContext;

	public static Bitmap getBitmapByColor(int color, int w, int h) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(b);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawColor(color);
		return b;
	}

	private DebugUtil() {
	}

	/**
	 * Accepts only a BitmapDrawable. Any other Drawable throws ClassCastException at the cast.
	 */
	public static void bitMapDrawableToFile(Drawable mDrawable,
			String saveToFilePath) {
		BitmapDrawable b = (BitmapDrawable) mDrawable;
		Bitmap bm = b.getBitmap();
		writeBitmapToFile(saveToFilePath, bm);
	}

	private static void writeBitmapToFile(String path, Bitmap bm) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
		} catch (FileNotFoundException e) {
			MyOldLog.e(e);
			e.printStackTrace();
			return;
		}
		bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		try {
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws into a fixed 183×183 bitmap. Drawable.draw uses the drawable's own bounds, so only the
	 * part inside them appears.
	 */
	public static void drawableToFile(Drawable drawable, String path) {
		int w = 183;
		int h = 183;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.draw(canvas);
		writeBitmapToFile(path, bitmap);

	}

	private int cmdIndex = 0;

	public DebugUtil addCustomCmd(Object... obj) {
		for (Object object : obj) {
			mCustomCmd.add(object);
		}
		return this;
	}

	/**
	 * Yields 0 when the value is not a number or the arguments are used up, because
	 * Integer.parseInt(null) also throws NumberFormatException.
	 */
	public int nextCmdValueAsInt() {
		int value = 0;
		String number = null;
		try {
			number = nextCmdValue();
			value = Integer.parseInt(number);
		} catch (NumberFormatException e) {
			print("NumberFormat Error " + number);
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Returns "" when no arguments were ever set, and "" for a null entry. It returns null once
	 * the cursor runs past the end, and loops use that null as their stop signal.
	 */
	public String nextCmdValue() {
		if (allInputCmd == null) {
			return "";
		}
		String temp = null;
		try {
			temp = allInputCmd[cmdIndex++];
		} catch (Exception e) {
			return null;
		}
		if (temp == null) {
			return "";
		}
		return temp;
	}

	static enum CmdType implements test {
		debug_channel, debug_account, debug_switch, debug_show_custom_view_bg_color, deubg_timing_cancel, // 计时
		debug_init_view_group, debug_get_currentFocuse_view, debug_get_focusView_next_focusId, debug_view, debug_view_all, debug_view_pick,
		// value
		debug_set_int_value, debug_get_int_value, show_color_view, show_fragmentInfo, setSource, getSource,
		changeBrand, // 修改品牌标示
		hideIME, isIMEShow,
		debug_channel_getChannelValue,
		debug_dtv_getRFChannel,
		debug_bluetooth, debug_clear_foat, debug_inputmethod_is_pop,
		test;
	}

	static enum BlueToothDebug {
		getState, isScan, getList, all;
	}

	interface test {
	}

	private HashMap<String, ViewGroup> mViewGroups = new HashMap<String, ViewGroup>();
	private View mCurrentView = null;

	public DebugUtil setOnDumpExecuteListener(OnDumpExecuteListener l) {
		mListener = l;
		return this;
	}

	private OnDumpExecuteListener mListener;

	private Writer mWrite = null;

	/**
	 * Entry point for dump arguments. A listener returning true consumes the command. A listener
	 * that throws prints the custom command list instead. Otherwise the first argument must
	 * exactly match a CmdType name, or the catch prints the help.
	 */
	void dump(String prefix, FileDescriptor fd, PrintWriter writer,
			String[] args) {
		allInputCmd = args;
		mWrite = writer;
		if (mListener != null) {
			try {
				if (mListener.onDumpExecute(this, prefix, fd, writer, args)) {
					reset();
					return;
				}
			} catch (Exception e) {
				reset();
				showHelp(writer, mCustomCmd);
				return;
			}
		}

		try {

			String cmdType = nextCmdValue();

			CmdType type = CmdType.valueOf(cmdType);
			switch (type) {
			case debug_channel:
				channelCurrentIndex = Integer.parseInt(nextCmdValue());
				writer.append(
						"DebugUitl.channelCurrentIndex is "
								+ channelCurrentIndex + " \n").flush();
				return;
			case debug_account:
				PATH_SDCARD = nextCmdValue();
				writer.append(
						"DebugUitl.PATH_SDCARD  is " + PATH_SDCARD + " \n")
						.flush();
				return;
			case debug_switch:
				String value = nextCmdValue();
				// Only the exact string "true" turns debug mode on. The raw argument is stored as
				// given.
				if (value.equals("true")) {
					Applications.isInDebugMode = true;
				} else {
					Applications.isInDebugMode = false;
				}
				SaveValue.getInstance(mContext).save(Constant.Debug.KEY_DEBUG_SWITCH, value);
				writer.append(
						"current debug mode is "
								+ Applications.get(mContext).isDebugMode()
								+ " \n").flush();
				return;
			case deubg_timing_cancel:
				return;
			case debug_get_currentFocuse_view:
				mCurrentView = mContext.getCurrentFocus();
				if (mCurrentView != null) {
					writer.append(
							"current view is " + mCurrentView + " isEnable "
									+ mCurrentView.isEnabled() + "  isFocusable "
									+ mCurrentView.isFocusable() + "\n").flush();
					writer.append(
							"current view id is " + findRDeclaredNameByValue(mCurrentView.getId()) + "  " + mCurrentView.getId() + "\n")
							.flush();
				} else {
					print("not view get focus");
				}
				return;
			case debug_get_focusView_next_focusId:
				mCurrentView = mContext.getCurrentFocus();
				print("focus view is " + mCurrentView + "  " + findRDeclaredNameByValue(mCurrentView.getId()));
				print("next up id is " + mCurrentView.getNextFocusUpId());
				print("next down id is " + mCurrentView.getNextFocusDownId());
				print("next left id is " + mCurrentView.getNextFocusLeftId());
				print("next right id is " + mCurrentView.getNextFocusRightId());

				return;
			// Falls through into debug_view_pick, so both reach the field dump after the switch
			// with the next argument as the field name.
			case debug_view_all:
				String str = ObjectUtil.showObjectField(mCurrentView);
				print(str);
			case debug_view_pick:
				break;
			case debug_view:
				Class<?> currentClass = mCurrentView.getClass();
				Class<?> viewClass = null;
				String lookatView = "android.view.View";
				try {
					lookatView = nextCmdValue();
				} catch (Exception e) {
				}
				// Walks from the focused view's class up to Object, printing each name. When the
				// argument matches no class, viewClass stays null.
				do {
					String className = currentClass.getName();
					print(className);
					if (className.equals(lookatView)) {
						viewClass = currentClass;
					}
				} while ((currentClass = currentClass.getSuperclass()) != null);
				print("reflect view is " + viewClass);
				return;
			case debug_init_view_group:
				mCurrentView = mContext.getCurrentFocus();
				ViewGroup tempGrop = (ViewGroup) mCurrentView.getParent();
				if (tempGrop != null) {
					int index = 1;
					// Keys run "1", "2", … from the nearest parent upward. The last put happens
					// after the loop reaches the top, so the highest key maps to null.
					mViewGroups.put(index + "", tempGrop);
					print("key:1 " + tempGrop);
					while (tempGrop != null) {
						// The top view's parent is not a ViewGroup, so the walk ends there.
						tempGrop = tempGrop.getParent() instanceof ViewGroup ? (ViewGroup) tempGrop.getParent() : null;
						mViewGroups.put(++index + "", tempGrop);
						print(index + ":" + tempGrop);
					}
				} else {
					print("view group of " + mCurrentView + " is null");
				}
				return;
			case debug_set_int_value:
				debugIntValue = Integer.parseInt(nextCmdValue());
				SaveValue.getInstance().save("debug_int_value", debugIntValue);
				print("DebugUitl.debugIntValue is " + debugIntValue);
				return;
			case debug_get_int_value:
				print("DebugUitl.debugIntValue is " + debugIntValue);
				return;
			case show_fragmentInfo:
				print(FragMentOperator.SystemFragment.getInstance(mContext).getFragmentInfo());
				return;
			case show_color_view:
				dealShowColor();
				return;
			case test:
				return;
			case changeBrand:
				SystemProperties.set("ro.product.brand", nextCmdValue());
				print("ro.product.brand is " + SystemProperties.get("ro.product.brand"));
				return;
			case hideIME:
				InputMethodManager manager = (InputMethodManager) mContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				manager.toggleSoftInput(0, 0);
				return;
			case isIMEShow:
				mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				return;
			case debug_clear_foat:
				File recoveryFile = new File("/cache/recovery/update.zip");
				recoveryFile.delete();
				return;
			case debug_inputmethod_is_pop:
				print("inputMethod is pop  " + Applications.get(mContext).isInputMethodPop());
				return;
			default:
				reset();
				showHelp(writer);
				return;
			}
			String log = ObjectUtil.showObjectField(mCurrentView,
					nextCmdValue());
			print(log);
		} catch (Exception e) {
			showHelp(writer);
			print(e.toString());
		} finally {
			// Rewinds the argument cursor so the next dump reads from its first argument again.
			reset();
		}

	}

	private void reset() {
		cmdIndex = 0;
	}

	private void dealShowColor() {
		String idStr = null;
		// Consumes every remaining argument as an id name and stops on the null returned past the
		// end.
		while ((idStr = nextCmdValue()) != null) {
			int id = mContext.getResources().getIdentifier(idStr, "id", mContext.getPackageName());
			mContext.findViewById(id).setBackgroundColor(getRandomColor());
		}
		return;

	}

	private static Random mRandom = new Random();
	private static int[] mRrandomColor = { Color.BLUE, Color.CYAN, Color.DKGRAY, Color.GREEN, Color.LTGRAY, Color.RED, Color.YELLOW };

	/**
	 * Picks one of the seven colors below with equal chance.
	 */
	public static int getRandomColor() {
		return mRrandomColor[mRandom.nextInt(mRrandomColor.length)];
	}

	public interface OnDumpExecuteListener {
		public boolean onDumpExecute(DebugUtil mDebugUtil, String prefix,
				FileDescriptor fd, PrintWriter writer, String[] args);
	}

	/**
	 * Writes to the writer of the most recent dump, so it needs a dump call first.
	 */
	public void print(String str) {
		try {
			mWrite.append(str + "\n").flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void showHelp(PrintWriter writer) {
		writer.append("Input Error \n").flush();
		for (CmdType cmd : CmdType.values()) {
			writer.append(cmd.toString() + "\n");
		}
		writer.flush();
	}

	private List<Object> mCustomCmd = new ArrayList<Object>();

	private void showHelp(final PrintWriter writer, Collection<Object> obj) {
		writer.append("Input Error \n").flush();
		Collections.showCollection(obj,
				new Collections.OnShowCollectionHelper<Object>() {
					public boolean onCloseInternalPrint() {
						return true;
					}

					@Override
					public void onItem(Object e) {
						writer.append(e.toString() + "\n");
					}
				});
		writer.flush();
	}

	private static DebugUtil instance;

	/**
	 * Only the first call keeps its context. It must be an Activity, or the cast throws.
	 */
	public static DebugUtil getInstance(Context context) {
		if (instance == null) {
			instance = new DebugUtil();
			mContext = (Activity) context;
		}
		return instance;
	}

	public static void headerResume(Context context) {

	}

	/**
	 * Returns the first R field with this value as "<nested class name>.<field>", such as
	 * "com.lenovo.nova.utils.R$id.x", or "NULL" when none matches. Fields that are not Integer
	 * fail the cast and keep tempValue at 0.
	 */
	public static String findRDeclaredNameByValue(int value) {
		String name = "NULL";
		Class<?>[] allClassInR = R.class.getDeclaredClasses();
		try {
			for (Class<?> oneClass : allClassInR) {
				Field[] field = oneClass.getDeclaredFields();
				for (Field idField : field) {
					idField.setAccessible(true);
					int tempValue = 0;
					try {
						tempValue = (Integer) idField.get(oneClass);
					} catch (Exception e) {
						// normal
					}
					if (tempValue == value) {
						return oneClass.getName() + "." + idField.getName();
					}
				}
			}
		} catch (IllegalArgumentException e) {
		}
		return name;
	}

}

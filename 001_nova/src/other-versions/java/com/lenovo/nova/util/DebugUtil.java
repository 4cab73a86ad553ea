/*
 * Runs debug commands passed as string arguments to dump and reports the results to the writer
 * that dump receives. dump stores the arguments in a static array and keeps the writer, so print
 * and the cursor-based nextCmdValue can use them. An optional listener may consume the command
 * first. Otherwise the first argument is matched to a CmdType name, and that case reads any
 * further arguments in order. The cursor returns to zero after every dump. getInstance must first
 * capture an Activity for the commands that touch views, resources or the input method. Static
 * helpers write bitmaps to PNG files, pick random colors and find R field names by value.
 */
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

import com.lenovo.nova.utils.R;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Random;

public class DebugUtil {
    /**
     * Arguments of the latest dump call. Because the array is static, every instance reads the
     * same one through nextCmdValue.
     */
    static String[] allInputCmd;
    /**
     * Activity captured by the first getInstance call. Contexts passed in later calls are ignored.
     */
    private static Activity mContext;
    private static DebugUtil instance;
    private static Random mRandom = new Random();
    private static int[] mRrandomColor = new int[] {
            Color.BLUE, Color.CYAN, Color.DKGRAY, Color.GREEN, Color.LTGRAY, Color.RED,
            Color.YELLOW
    };

    /**
     * Position of the next argument to read. reset sets it back to 0 after each dump, so the next
     * call starts again at the command name.
     */
    private int cmdIndex = 0;
    /**
     * Ancestors of the focused view keyed "1", "2", "3" and so on, filled by
     * debug_init_view_group.
     */
    private HashMap<String, ViewGroup> mViewGroups = new HashMap<String, ViewGroup>();

    /**
     * Set only by the focus commands. debug_view, debug_view_all and debug_view_pick inspect
     * whatever an earlier command stored here.
     */
    private View mCurrentView = null;
    private OnDumpExecuteListener mListener;
    /**
     * Writer from the latest dump. print writes here, so dump must have run before print is
     * called.
     */
    private Writer mWrite = null;
    /**
     * Returns a new width by height ARGB_8888 bitmap with every pixel set to color by drawColor.
     */
    public static Bitmap getBitmapByColor(int color, int width, int height) {

        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawColor(color);

        return bmp;
    }

    /**
     * Gets the first chance at each dump. Returning true ends the dump before any built-in command
     * runs.
     */
    public static interface OnDumpExecuteListener {
        boolean onDumpExecute(DebugUtil debugUtil, String prefix, FileDescriptor fd,
                PrintWriter writer, String[] args);
    }

    /**
     * The drawable must be a BitmapDrawable or the cast throws. Its existing bitmap is written at
     * that bitmap's own size.
     */
    public static void bitMapDrawableToFile(Drawable drawable, String file) {
        BitmapDrawable bd = (BitmapDrawable)drawable;
        Bitmap bm = bd.getBitmap();

        writeBitmapToFile(file, bm);

    }

    /**
     * If the file cannot be opened, the error is logged and the method returns without writing
     * anything. PNG is lossless, so the quality value of 100 does not change the output.
     */
    private static void writeBitmapToFile(String file, Bitmap bm) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            MyLog.e(e);
            e.printStackTrace();
            return;
        }
        bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
        try {
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders into a fixed 183 by 183 canvas. The drawable draws at its current bounds, so
     * anything outside that square is cut off.
     */
    public static void drawableToFile(Drawable frontDwa, String file) {
        Bitmap bm = Bitmap.createBitmap(183, 183, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        frontDwa.draw(canvas);
        writeBitmapToFile(file, bm);
    }

    /**
     * Returns 0 whenever the argument is not a number. "abc" prints "NumberFormat Error abc".
     * Reading past the end gives null, which parseInt also rejects, so the result is again 0 and
     * "null" is printed.
     */
    public int nextCmdValueAsInt() {
        int result = 0;
        String next = null;
        try {
            next = nextCmdValue();
            result = Integer.parseInt(next);
        } catch (NumberFormatException e) {
            print("NumberFormat Error " + next);
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Gives "" when no arguments were ever set and "" for a null element. Once the cursor passes
     * the end, the index exception is caught and null is returned. The cursor still advances on
     * that read. dealShowColor stops on that null.
     */
    public String nextCmdValue() {
        if(allInputCmd == null)
            return "";
        String temp = null;
        try {
            temp = allInputCmd[cmdIndex++];
        } catch (Exception e) {
            return null;
        }
        if (temp == null)
            return "";
        return temp;
    }

    public void setOnDumpExecuteListener(OnDumpExecuteListener l) {
        mListener = l;
    }

    /**
     * The arguments and writer are stored before the listener runs, so the listener can call
     * nextCmdValue and print. The finally block resets the cursor on every path, including
     * exceptions.
     */
    void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        allInputCmd = args;
        mWrite = writer;
        if (mListener != null) {
            if (mListener.onDumpExecute(this, prefix, fd, writer, args)) {
                reset();
                return;
            }
        }
        try {

            String cmdType = nextCmdValue();
            // An unknown or differently cased name makes valueOf throw IllegalArgumentException.
            // Empty arguments give null, which makes it throw NullPointerException. Both land in
            // the catch below, which prints the help list and the exception.
            CmdType type = CmdType.valueOf(cmdType);
            switch (type) {
                case debug_clear_foat:
                    File file = new File("/cache/recovery/update.zip");
                    file.delete();
                    break;
                case debug_inputmethod_is_pop:
                    print("inputMethod is pop  "+Applications.get().isInputMethodPop());
                    break;
                case debug_channel: {
                    String ChannelIndex = nextCmdValue();
                    // A non-numeric value throws here and leaves channelCurrentIndex unchanged.
                    channelCurrentIndex = Integer.parseInt(ChannelIndex);
                    writer.append("DebugUitl.channelCurrentIndex is " + channelCurrentIndex + " \n")
                            .flush();
                    break;
                }
                case debug_account: {
                    PATH_SDCARD = nextCmdValue();
                    writer.append("DebugUitl.PATH_SDCARD  is " + PATH_SDCARD + " \n").flush();
                    break;
                }
                case debug_switch: {
                    String value = nextCmdValue();
                    // Any value other than exactly "true", including "TRUE", turns debug mode off.
                    // The raw string is saved either way.
                    if (value.equals("true")) {
                        Applications.isInDebugMode = true;
                    } else {
                        Applications.isInDebugMode = false;
                    }
                    SaveValue.getInstance(mContext).save(
                            Constant.Debug.KEY_DEBUG_SWITCH,
                            value);
                    writer.append("current debug mode is " + Applications.get().isDebugMode() + " \n")
                            .flush();
                    break;
                }
                case debug_init_view_group: {
                    mCurrentView = mContext.getCurrentFocus();
                    // getCurrentFocus returns null when no view has focus, so this command needs a
                    // focused view.
                    ViewGroup tempGrop = (ViewGroup)mCurrentView.getParent();
                    if (tempGrop != null) {
                        // Key 1 is the direct parent, and each higher ancestor gets the next key.
                        // put runs after the parent check, so the last key holds null. Example:
                        // parent A whose parent B sits under a non-ViewGroup gives 1→A, 2→B,
                        // 3→null.
                        mViewGroups.put(1 + "", tempGrop);
                        int i = 1;
                        print("key:1 " + tempGrop);
                        while (tempGrop != null) {
                            // The top view's parent is not a ViewGroup, so the walk ends there.
                            tempGrop = tempGrop.getParent() instanceof ViewGroup ? (ViewGroup)tempGrop.getParent() : null;
                            mViewGroups.put(++i + "", tempGrop);
                            print(i + ":" + tempGrop);
                        }
                    } else {
                        print("view group of " + mCurrentView + " is null");
                    }
                    break;
                }
                case debug_get_currentFocuse_view: {
                    mCurrentView = mContext.getCurrentFocus();
                    if (mCurrentView != null) {
                        writer.append("current view is " + mCurrentView + " isEnable "
                                + mCurrentView.isEnabled()
                                + "  isFocusable " + mCurrentView.isFocusable() + "\n").flush();
                        writer.append(
                                "current view id is "
                                        + DebugUtil.findRDeclaredNameByValue(mCurrentView.getId())
                                        + "  " + mCurrentView.getId() + "\n").flush();
                    } else {
                        print("not view get focus");
                    }
                    break;
                }
                case changeBrand:
                    // Sets the property from the next argument and then reads it back, so the
                    // printed value shows what the system actually holds.
                    SystemProperties.set("ro.product.brand", nextCmdValue());
                    print("ro.product.brand is "+SystemProperties.get("ro.product.brand"));
                    break;
                case debug_get_focusView_next_focusId:
                    // Needs a focused view. Each getNextFocus*Id is an explicit focus target, and
                    // a value of -1 means none is set.
                    mCurrentView = mContext.getCurrentFocus();
                    print("focus view is " + mCurrentView + "  "
                            + DebugUtil.findRDeclaredNameByValue(mCurrentView.getId()));
                    print("next up id is " + mCurrentView.getNextFocusUpId());
                    print("next down id is " + mCurrentView.getNextFocusDownId());
                    print("next left id is " + mCurrentView.getNextFocusLeftId());
                    print("next right id is " + mCurrentView.getNextFocusRightId());
                    break;
                case isIMEShow:
                    InputMethodManager imm1 = (InputMethodManager)mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                    break;
                case hideIME:
                    InputMethodManager imm = (InputMethodManager)mContext
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput with no flags flips the keyboard's current visibility.
                    imm.toggleSoftInput(0, 0);
                    break;
                case test:
                case deubg_timing_cancel:
                    break;
                case debug_view: {
                    // Walks from the stored view's class up through each superclass and prints
                    // every name. viewClass keeps the class whose name equals the next argument.
                    // When no argument remains, nextCmdValue returns null, nothing matches and
                    // "null" is printed.
                    Class<?> currentClass = mCurrentView.getClass();
                    Class<?> viewClass = null;
                    String lookatView = "android.view.View";
                    try {
                        lookatView = nextCmdValue();
                    } catch (Exception e) {
                    }
                    do {
                        String className = currentClass.getName();
                        print(className);
                        if (className.equals(lookatView)) {
                            viewClass = currentClass;
                        }
                    } while ((currentClass = currentClass.getSuperclass()) != null);

                    print("reflect view is " + viewClass);

                    break;
                }
                case debug_view_all: {
                    // Prints every field of the stored view, then falls into debug_view_pick.
                    String str = ObjectUtil.showObjectField(mCurrentView);
                    print(str);
                    // falls through to also print the field named by the next argument
                }
                case debug_view_pick: {
					String str = ObjectUtil.showObjectField(mCurrentView,
							nextCmdValue());
					print(str);
					break;
				}
                case debug_set_int_value:
                    // The value is also saved under "debug_int_value". A non-numeric argument
                    // throws before anything is stored.
                    debugIntValue = Integer.parseInt(nextCmdValue());
                    SaveValue.getInstance().save("debug_int_value", debugIntValue);
                    print("DebugUitl.debugIntValue is " + debugIntValue);
                    break;
                case debug_get_int_value:
                    print("DebugUitl.debugIntValue is " + debugIntValue);
                    break;
                case show_color_view:
                    // Each remaining argument names a view id to color.
                    dealShowColor();
                    break;
                case show_fragmentInfo:
                    print(FragMentOperator.SystemFragment.getInstance(mContext).getFragmentInfo());
                    break;
                default:
                    reset();
                    showHelp(writer);
                    break;
            }
        } catch (Exception e) {
            showHelp(writer);
            print(e.toString());
        } finally {
            reset();
        }

    }

    private void reset() {
        cmdIndex = 0;
    }

    private void dealShowColor() {
        String idStr = null;
        // Reads arguments until nextCmdValue returns null past the end. Each argument is resolved
        // as an id name in the Activity's package and must match a view in its current layout.
        while ((idStr = nextCmdValue()) != null) {
            int id = mContext.getResources().getIdentifier(idStr, "id", mContext.getPackageName());
            View ll = (View)mContext.findViewById(id);
            // Each view gets its own random pick, so neighbouring views can end up the same color.
            ll.setBackgroundColor(getRandomColor());
        }
    }

    /**
     * Picks one of the seven palette colors with equal chance.
     */
    public static int getRandomColor() {
        return mRrandomColor[mRandom.nextInt(mRrandomColor.length)];
    }

    /**
     * The constant names are the exact command words matched by valueOf in dump. Names with no
     * case in the switch reach default, which prints the help list.
     */
    enum CmdType implements test {
        debug_channel,
        debug_account,
        debug_switch,
        debug_show_custom_view_bg_color,
        deubg_timing_cancel,
        debug_init_view_group,
        debug_get_currentFocuse_view,
        debug_get_focusView_next_focusId,
        debug_view,
        debug_view_all,
        debug_view_pick,
        debug_set_int_value,
        debug_get_int_value,
        show_color_view,
        show_fragmentInfo,
        setSource,
        getSource,
        changeBrand,
        hideIME,
        isIMEShow,
        debug_channel_getChannelValue,
        debug_dtv_getRFChannel,
        debug_bluetooth,
        debug_clear_foat,
        debug_inputmethod_is_pop,

        test;
    }

    interface test {
    }

    enum BlueToothDebug {
        getState,
        isScan,
        getList,
        all;
    }

    /**
     * Appends a newline and flushes on every call, so each line shows up at once.
     */
    public void print(String str) {
    	try {
			mWrite.append(str+"\n").flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
    /**
     * Prints "Input Error" and then every CmdType name in declaration order.
     */
    private void showHelp(PrintWriter writer) {
        writer.append("Input Error \n").flush();
        for (CmdType cmd : CmdType.values()) {
            writer.append(cmd.toString() + "\n");
        }
        writer.flush();

    }

    /**
     * Static values read and changed by the debug_channel, debug_account and debug_set_int_value
     * commands.
     */
    public static int channelCurrentIndex = 10;
    public static String PATH_SDCARD = "/sdcard/";
    public static int debugIntValue = 1;

    /**
     * Casts the context to Activity, so a non-Activity context throws on the first call. Once the
     * instance exists, later contexts are ignored.
     */
    public static DebugUtil getInstance(Context context) {
        if (instance == null) {
            instance = new DebugUtil();
            mContext = (Activity)context;
        }
        return instance;
    }

    public static void headerResume(Context context) {
    }

    /**
     * Scans every field of every nested class of R and returns the first whose value equals value,
     * as the nested class's binary name, a dot and the field name. Fields that are not Integer
     * fail the cast and count as 0, so a search for 0 matches the first such field. Because the
     * fields are static, the object passed to get is ignored.
     */
    public static String findRDeclaredNameByValue(int value) {
        String name = "NULL";
        Class[] allClassInR = R.class.getDeclaredClasses();
        try {
            for (Class<?> oneClass : allClassInR) {
                Field[] field = oneClass.getDeclaredFields();
                for (Field idField : field) {
                    idField.setAccessible(true);
                    int tempValue = 0;
                    try {
                        tempValue = (Integer)idField.get(oneClass);
                    } catch (Exception e) {
                    }
                    if (tempValue == value) {
                        return oneClass.getName() + "." + idField.getName();
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            return name;
        }

        return name;
    }

}

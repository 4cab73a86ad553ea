/*
 * Writes Android log lines that begin with the caller's source position and thread name, under the
 * tag "scenic" unless a tag is passed in. Each p, e and w method takes a stack trace in its own
 * frame and treats the frame at index RANGE_CURRENT_METHOD (3) as its caller. It formats that
 * frame through one of the two trace builders, then appends the thread name and the message,
 * writing " null" when the message is null. Class names are shortened by split, which strips the
 * app package only after setContext has stored it. The log, error and d methods write the message
 * without any stack frame.
 */
package com.lenovo.nova.util;

import android.content.Context;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * log的打印 ， 输出日志 。使用方法在方法内(onCreate,onStart等)调用 MyLog.p();
 */
public class MyLog {

    /**
     * Held only so setContext can read the package name; no other method reads it.
     */
    private static Context mContext;

    /**
     * Until this is called, appPackageName stays empty and split falls back to the simple class
     * name; a null context throws NullPointerException here.
     */
    public static void setContext(Context context) {
        MyLog.mContext = context;
        appPackageName = mContext.getApplicationInfo().packageName;
    }

    /**
     * As a range argument, traces from the outermost frame (the array's last index) down to the
     * caller.
     */
    public static final int RANGE_ALL = -1;

    /**
     * Index of the caller's frame in an array captured inside a MyLog method; as a range it prints
     * only that frame and skips the start/end banners.
     */
    public static final int RANGE_CURRENT_METHOD = 3;

    /**
     * One frame further out, so the caller's caller is printed above the caller.
     */
    public static final int RANGE_LAST_METHOD = 4;

    private static String appPackageName = "";

    /**
     * A String first argument selects this overload rather than log(Object, Object), and that
     * string becomes the tag.
     */
    public static void log(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Logs under "scenic" as target's string form, an arrow, then the message; a null target
     * prints as "null".
     */
    public static void log(Object target, Object msg) {
        String str = target + " ---> " + msg;
        Log.d("scenic", str);
    }

    public static void error(String tag, Object msg) {
        Log.e("scenic", tag + " " + msg);
    }

    /**
     * Prefixes the fully qualified class name of target, so a null target throws
     * NullPointerException.
     */
    public static void error(Object target, Object msg) {
        String str = target.getClass().getName() + "--> " + msg;
        Log.e("scenic", str);
    }

    /**
     * Logs under tag "test"; unlike the p methods, a null msg throws NullPointerException.
     */
    public static void d(Object msg) {
        Log.d("test", msg.toString());
    }

    /**
     * 获取字符串的哈希值
     */
    public static String hashCode(String s) {
        int result = 0;
        // A positive hash is returned as it is. Zero or a negative hash is rebuilt byte by byte
        // into a long, which reads the hash as an unsigned 32-bit number: -1 becomes 4294967295.
        if ((result = s.hashCode()) > 0) {
            return String.valueOf(result);
        }
        long result2 = 0L;
        result2 = ((long) ((result >>> 24) & 0xff)) << 24;
        result2 |= ((long) ((result >>> 16) & 0xff)) << 16;
        result2 |= ((long) ((result >>> 8) & 0xff)) << 8;
        result2 |= (long) (result & 0xff);
        return String.valueOf(result2);
    }

    public static String getToday() {
        // Formats in the device's default time zone and locale, with a new formatter on each call.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = dateFormat.format(new Date());
        return today;
    }

    /**
     * 打印出调试出据，快捷使用
     */
    public static void p(Object msg, int rangeOfTranceMethod) {
        String str = "";
        // Captured here, so index 3 is the frame of whoever called this method;
        // getMothodTraceString then prints from rangeOfTranceMethod down to that frame.
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();

        str = getMothodTraceString(rangeOfTranceMethod, str, elements);
        str += " (" + Thread.currentThread().getName() + ")  ";
        if (msg != null) {
            str += msg.toString();
        } else {
            str += " null";
        }

        // Banners frame multi-line traces; a single-frame trace (range 3) is logged without them.
        if (rangeOfTranceMethod != RANGE_CURRENT_METHOD) {
            Log.i("scenic", " ======start===============================start"
                    + "==============================start====================");
        }
        printLog(str);
        if (rangeOfTranceMethod != RANGE_CURRENT_METHOD) {
            Log.i("scenic", " =======end=================================end"
                    + "=================================end====================");
        }
    }

    /**
     * Same as p(Object, int), but every line, banners included, goes under the given tag.
     */
    public static void p(Object msg, int rangeOfTranceMethod, String tag) {
        String str = "";
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();

        str = getMothodTraceString(rangeOfTranceMethod, str, elements);
        str += " (" + Thread.currentThread().getName() + ")  ";
        if (msg != null) {
            str += msg.toString();
        } else {
            str += " null";
        }

        if (rangeOfTranceMethod != RANGE_CURRENT_METHOD) {
            Log.i(tag, " ======start===============================start"
                    + "==============================start====================");
        }
        Log.i(tag, str);
        if (rangeOfTranceMethod != RANGE_CURRENT_METHOD) {
            Log.i(tag, " =======end=================================end"
                    + "=================================end====================");
        }
    }

    private static String getMothodTraceString(int rangeOfTranceMethod, String methodTraceString,
                                               StackTraceElement[] elements) {
        // RANGE_ALL starts at the last index. A range below 3 yields no frames, and a range above
        // the last index throws ArrayIndexOutOfBoundsException. Example: range 4 gives
        // "outerFrame\ncallerFrame-->".
        int start = rangeOfTranceMethod == RANGE_ALL ? elements.length - 1 : rangeOfTranceMethod;

        for (int i = start; i >= RANGE_CURRENT_METHOD; i--) {
            // Frames use StackTraceElement's full string form; only the caller's frame ends with
            // "-->", which joins it to the thread name.
            methodTraceString = methodTraceString + elements[i] + ((i == RANGE_CURRENT_METHOD) ? "-->" : "\n");
        }
        return methodTraceString;
    }

    /**
     * Error-level counterpart of p(Object, int), logged under "scenic".
     */
    public static void e(Object msg, int rangeOfTranceMethod) {
        String str = "";
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();

        str = getMothodTraceString(rangeOfTranceMethod, str, elements);
        str += " (" + Thread.currentThread().getName() + ")  ";

        if (msg != null) {
            str += msg.toString();
        } else {
            str += " null";
        }
        if (rangeOfTranceMethod != RANGE_CURRENT_METHOD) {
            Log.e("scenic", " ======start===============================start"
                    + "==============================start====================");
        }
        Log.e("scenic", str);
        if (rangeOfTranceMethod != RANGE_CURRENT_METHOD) {
            Log.e("scenic",
                    " =======end=================================end=================================end====================");
        }
    }

    public static void e(Object msg, int rangeOfTranceMethod, String tag) {
        String str = "";
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();

        str = getMothodTraceString(rangeOfTranceMethod, str, elements);
        str += " (" + Thread.currentThread().getName() + ")  ";

        if (msg != null) {
            str += msg.toString();
        } else {
            str += " null";
        }
        if (rangeOfTranceMethod != RANGE_CURRENT_METHOD) {
            Log.e(tag, " ======start===============================start"
                    + "==============================start====================");
        }
        Log.e(tag, str);
        if (rangeOfTranceMethod != RANGE_CURRENT_METHOD) {
            Log.e(tag, " =======end=================================end"
                    + "=================================end====================");
        }
    }

    /**
     * Single-frame form with no banners, where the class name is shortened by split.
     */
    public static void p(Object msg) {
        String str = "";
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();

        str = getMethodTraceStringAndFormat(str, elements);
        str += " (" + Thread.currentThread().getName() + ")  ";

        if (msg != null) {
            str += msg.toString();
        } else {
            str += " null";
        }
        printLog(str);
    }

    private static void printLog(String str) {
        Log.i("scenic", str);
    }

    private static String getMethodTraceStringAndFormat(String str, StackTraceElement[] elements) {
        for (int i = RANGE_CURRENT_METHOD; i >= RANGE_CURRENT_METHOD; i--) {
            String temp = "";
            temp = split(elements[i].getClassName()) + "." + elements[i].getMethodName() + ":" + elements[i].getLineNumber();
            str = str + temp + ((i == RANGE_CURRENT_METHOD) ? "-->" : "\n");
        }
        return str;
    }

    /**
     * 显示调用位置和打印信息，为空的时候加 " null"
     */
    public static void p(String tag, Object msg) {
        // Two arguments with a String first select this overload, so the string is the tag and not
        // the message.
        String str = "";
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        str = getMethodTraceStringAndFormat(str, elements);
        str += " (" + Thread.currentThread().getName() + ")  ";

        if (msg != null) {
            str += msg.toString();
        } else {
            str += " null";
        }
        Log.i(tag, str);
    }

    /**
     * 1、设置了应用包名时，把类名中的包名替换为 - ;
     * 2、否则只显示最后一个 . 之后的类名;
     */
    public static String split(String classAllName) {
        String result = "";
        // replaceAll reads the package name as a regular expression, so its dots match any
        // character; package com.x turns com.x.ui.Main into -.ui.Main.
        if (appPackageName != null && !appPackageName.equals("")) {
            result = classAllName.replaceAll(appPackageName, "-");
        } else {
            // With no dot, lastIndexOf gives -1, so the start is 0 and the whole name is kept.
            int start = classAllName.lastIndexOf(".") + 1;
            result = classAllName.substring(start);
        }

        return result;
    }

    /**
     * Warning-level single-frame form under "scenic".
     */
    public static void w(Object msg) {
        String str = "";
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        str = getMethodTraceStringAndFormat(str, elements);
        str += " (" + Thread.currentThread().getName() + ")  ";

        if (msg != null) {
            str += msg.toString();
        } else {
            str += " null";
        }
        Log.w("scenic", str);
    }

    /**
     * e("a", "b") resolves here and logs "b" under tag "a"; a call with one argument goes to
     * e(Object) instead.
     */
    public static void e(String tag, Object msg) {
        String str = "";
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        str = getMethodTraceStringAndFormat(str, elements);
        str += " (" + Thread.currentThread().getName() + ")  ";

        if (msg != null) {
            str += msg.toString();
        } else {
            str += " null";
        }
        Log.e(tag, str);
    }

    public static void e(Object msg) {
        String str = "";
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        str = getMethodTraceStringAndFormat(str, elements);
        str += " (" + Thread.currentThread().getName() + ")  ";
        if (msg != null) {
            str += msg.toString();
        } else {
            str += " null";
        }
        Log.e("scenic", str);
    }
}

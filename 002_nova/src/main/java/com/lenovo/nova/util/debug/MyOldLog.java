/*
 * Android logging helpers that prefix each message with caller stack frames and the thread name.
 * Most methods share one recipe: take Thread.currentThread().getStackTrace(), turn frames from a
 * start index down to RANGE_CURRENT_METHOD into text through getMothodTraceString or
 * getMethodTraceStringAndFormat, append " (thread)  " and the message, then write it through the
 * nested Log class or printLog. Both of those catch NoClassDefFoundError and fall back to
 * System.out or System.err, so the same calls run where android.util.Log is absent. setContext
 * stores the package name that split uses to shorten class names.
 */
package com.lenovo.nova.util.debug;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyOldLog extends mylog
{
    /**
     * Stays "" until setContext runs. While it is empty, split keeps only the simple class name.
     */
    private static String appPackageName = "";

    private static Context mContext;


    /**
     * app入口方法中调用该方法 设置启动activity的上下文,保存包名称,获取上下文方法getApplicationInfo().packageName
     *
     * @param context
     */
    public static void setContext(Context context) {
        mContext = context;
        // getApplicationInfo() is read at once, so a null context throws NullPointerException
        // here.
        appPackageName = mContext.getApplicationInfo().packageName;
    }

    public static void log(String tag, Object o) {
        Log.d(tag, String.valueOf(o));
    }

    /**
     * A String first argument selects log(String, Object), which uses it as the tag. Any other
     * object is folded into the text under the tag "scenic".
     */
    public static void log(Object tag, Object o) {
        Log.d("scenic", tag + " ---> " + o);
    }

    public static void error(String tag, Object o) {
        Log.e("scenic", tag + " " + o);
    }
    public static void error(Object className, Object o) {
        // The text uses the runtime class name of the first argument, not its value. String
        // arguments go to error(String, Object) instead.
        Log.e("scenic", className.getClass().getName()+ "--> " + o);
    }

    public static void d(Object o) {
        // o must be non-null, as toString() is called on it directly.
        Log.d("test", o.toString());
    }

    /**
     * Returns the hash as an unsigned 32-bit decimal. Positive hashes print as they are. Zero and
     * negative ones are rebuilt byte by byte into a long, which equals res & 0xffffffffL, so a
     * hash of -1 gives "4294967295".
     */
    public static String hashCode(String url) {
        int res = url.hashCode();
        if (res > 0) {
            return String.valueOf(res);
        } else {
            long result = 0;
            result = (long) (res >>> 24 & 0xff) << 24;
            result |= (long) (res >>> 16 & 0xff) << 16;
            result |= (long) (res >>> 8 & 0xff) << 8;
            result |= (long) (res & 0xff);
            return String.valueOf(result);
        }
    }

    /**
     * 获取今天的日期字符串
     *
     * @return 返回形式为 yyyy-MM-dd 的串
     */
    public static String getToday() {
        // Uses the default locale and time zone. A new formatter per call means no
        // SimpleDateFormat instance is shared between threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = dateFormat.format(new Date());
        return today;
    }

    /**
     * rangeOfTranceMethod is the deepest frame index to show: RANGE_CURRENT_METHOD shows one
     * frame, RANGE_LAST_METHOD two, and RANGE_ALL the whole stack. An index at or above the stack
     * length throws ArrayIndexOutOfBoundsException, and values below 3 other than -1 show no
     * frame.
     */
    public static void p(Object o, int rangeOfTranceMethod) {

        String methodTraceString = "";
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();

        methodTraceString = getMothodTraceString(rangeOfTranceMethod, methodTraceString, elements);

        methodTraceString += (" (" + Thread.currentThread().getName() + ")  ");
        if (o != null) {
            methodTraceString += o.toString();
        } else {
            methodTraceString += (" null");
        }
        // The start and end banners bracket multi-frame traces only. Banners go through Log.i,
        // while the trace itself goes through printLog, both under "scenic".
        if (rangeOfTranceMethod != RANGE_CURRENT_METHOD) {

            Log.i("scenic", " ======start===============================start==============================start====================");
        }
        printLog(methodTraceString);
        if (rangeOfTranceMethod != RANGE_CURRENT_METHOD) {
            Log.i("scenic", " =======end=================================end=================================end====================");
        }
    }

    /**
     * Same as p(Object, int), but every line, banners included, goes to Log.i under the given tag.
     */
    public static void p(Object o, int rangeOfTranceMethod, String tag) {

        String methodTraceString = "";
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();

        methodTraceString = getMothodTraceString(rangeOfTranceMethod, methodTraceString, elements);

        methodTraceString += (" (" + Thread.currentThread().getName() + ")  ");
        if (o != null) {
            methodTraceString += o.toString();
        } else {
            methodTraceString += (" null");
        }
        if (rangeOfTranceMethod != RANGE_CURRENT_METHOD) {

            Log.i(tag, " ======start===============================start==============================start===================="
            );
        }
        Log.i(tag, methodTraceString);
        if (rangeOfTranceMethod != RANGE_CURRENT_METHOD) {
            Log.i(tag, " =======end=================================end=================================end====================");
        }
    }

    private static String getMothodTraceString(int rangeOfTranceMethod, String methodTraceString, StackTraceElement[] elements) {
        // Example with RANGE_LAST_METHOD: start is 4, so frame 4 is written with "\n", then frame
        // 3 with "-->". The outer frame comes first and frame 3 sits right before the thread name.
        int start = rangeOfTranceMethod == RANGE_ALL ? elements.length - 1 : rangeOfTranceMethod;
        for (int i = start; i >= RANGE_CURRENT_METHOD; i--) {
            methodTraceString += (elements[i] + (i == RANGE_CURRENT_METHOD ? "-->" : "\n"));
        }
        return methodTraceString;
    }

    /**
     * Error-level twin of p(Object, int): the same frames, banners and body, all written through
     * Log.e under "scenic".
     */
    public static void e(Object o, int rangeOfTranceMethod) {

        String methodTraceString = "";
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();

        methodTraceString = getMothodTraceString(rangeOfTranceMethod, methodTraceString, elements);

        methodTraceString += (" (" + Thread.currentThread().getName() + ")  ");
        if (o != null) {
            methodTraceString += o.toString();
        } else {
            methodTraceString += (" null");
        }
        if (rangeOfTranceMethod != RANGE_CURRENT_METHOD) {
            Log.e("scenic", " ======start===============================start==============================start====================");
        }
        Log.e("scenic", methodTraceString);
        if (rangeOfTranceMethod != RANGE_CURRENT_METHOD) {
            Log.e("scenic", " =======end=================================end=================================end====================");
        }
    }

    /**
     * Error-level twin of p(Object, int, String), writing every line through Log.e under the given
     * tag.
     */
    public static void e(Object o, int rangeOfTranceMethod, String tag) {

        String methodTraceString = "";
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();

        methodTraceString = getMothodTraceString(rangeOfTranceMethod, methodTraceString, elements);

        methodTraceString += (" (" + Thread.currentThread().getName() + ")  ");
        if (o != null) {
            methodTraceString += o.toString();
        } else {
            methodTraceString += (" null");
        }
        if (rangeOfTranceMethod != RANGE_CURRENT_METHOD) {
            Log.e(tag, " ======start===============================start==============================start====================");
        }
        Log.e(tag, methodTraceString);
        if (rangeOfTranceMethod != RANGE_CURRENT_METHOD) {
            Log.e(tag, " =======end=================================end=================================end====================");
        }
    }

    /**
     * One-frame form: getMethodTraceStringAndFormat supplies a short "Class.method:line-->", and
     * the line goes through printLog under "scenic".
     */
    public static void p(Object o) {
        String methodTraceString = "";
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();

        methodTraceString = getMethodTraceStringAndFormat(methodTraceString, elements);

        methodTraceString += (" (" + Thread.currentThread().getName() + ")  ");
        if (o != null) {
            methodTraceString += o.toString();
        } else {
            methodTraceString += (" null");
        }

        printLog(methodTraceString);

    }

    /**
     * internalPrint and LogLevel come from mylog. If that call raises NoClassDefFoundError, the
     * text is printed to System.out instead.
     */
    private static void printLog(String methodTraceString) {
        try{
            internalPrint("scenic", methodTraceString,LogLevel.info);
        }catch (NoClassDefFoundError e){
            System.out.println(methodTraceString);
        }
    }

    /**
     * The loop starts and ends at 3, so exactly one frame is shown, as "Class.method:line-->" with
     * the class name shortened by split(); none on a shorter stack (a thread's own run() on a JVM).
     */
    private static String getMethodTraceStringAndFormat(String methodTraceString, StackTraceElement[] elements) {
        for (int i = Math.min(3, elements.length - 1); i >= RANGE_CURRENT_METHOD; i--) {
            String tempString="";
            tempString += ( split(elements[i].getClassName()) + "." + elements[i].getMethodName() + ":" + elements[i].getLineNumber());
            methodTraceString += (tempString + (i == RANGE_CURRENT_METHOD ? "-->" : "\n"));
        }
        return methodTraceString;
    }

    /**
     * A call such as p("tag", 4) binds to p(Object, int), not here. Overload resolution first
     * tries candidates without boxing, and only p(Object, int) fits then. The same holds for
     * e("tag", 4) against e(Object, int).
     */
    public static void p(String tag, Object o) {
        String methodTraceString = "";
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();

        methodTraceString = getMethodTraceStringAndFormat(methodTraceString, elements);

        methodTraceString += (" (" + Thread.currentThread().getName() + ")  ");
        if (o != null) {
            methodTraceString += o.toString();
        } else {
            methodTraceString += (" null");
        }

        Log.i(tag, methodTraceString);

    }

    /**
     * Without a package name, the text after the last dot is kept, so "a.b.ui.Main" becomes
     * "Main". Otherwise replaceAll swaps the package name for "-" and treats it as a regular
     * expression, so with package "a.b" the same class gives "-.ui.Main".
     */
    public static String split(String classAllName) {
        String result = "";
        if (appPackageName == null || appPackageName.equals("")) {
            int start = classAllName.lastIndexOf(".") + 1;
            result = classAllName.substring(start);
        } else {
            result = classAllName.replaceAll(appPackageName, "-");
        }
        return result;
    }


    /**
     * Warning-level one-frame log written through Log.w under "scenic".
     */
    public static void w(Object o) {
        String methodTraceString = "";
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();

        methodTraceString = getMethodTraceStringAndFormat(methodTraceString, elements);

        methodTraceString += (" (" + Thread.currentThread().getName() + ")  ");
        if (o != null) {
            methodTraceString += o.toString();
        } else {
            methodTraceString += (" null");
        }
        Log.w("scenic", methodTraceString);

    }

    /**
     * Error-level one-frame log under the given tag. e(Object) below does the same under "scenic".
     */
    public static void e(String tag, Object o) {
        String methodTraceString = "";
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();

        methodTraceString = getMethodTraceStringAndFormat(methodTraceString, elements);

        methodTraceString += (" (" + Thread.currentThread().getName() + ")  ");
        if (o != null) {
            methodTraceString += o.toString();
        } else {
            methodTraceString += (" null");
        }
        Log.e(tag, methodTraceString);

    }

    public static void e(Object o) {
        String methodTraceString = "";
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();

        methodTraceString = getMethodTraceStringAndFormat(methodTraceString, elements);

        methodTraceString += (" (" + Thread.currentThread().getName() + ")  ");
        if (o != null) {
            methodTraceString += o.toString();
        } else {
            methodTraceString += (" null");
        }
        Log.e("scenic", methodTraceString);

    }

    /**
     * Thin wrapper over android.util.Log. If that class cannot be loaded, d and i print to
     * System.out and e and w to System.err, and the tag is dropped.
     */
    static class Log {
        public static void d(String tag, String msg) {
            try{
                android.util.Log.d(tag, msg);
            }  catch (NoClassDefFoundError e){
                System.out.println(msg);
            }
        }
        public static void i(String tag, String msg) {
            try{
                android.util.Log.i(tag, msg);
            }  catch (NoClassDefFoundError e){
                System.out.println(msg);
            }
        }

        public static void e(String tag, String msg) {
            try{
                android.util.Log.e(tag, msg);
            }  catch (NoClassDefFoundError e){
               System.err.println(msg);
            }
        }

        public static void w(String tag, String msg) {
            try{
                android.util.Log.w(tag, msg);
            }  catch (NoClassDefFoundError e){
                System.err.println(msg);
            }
        }
    }

    /**
     * Makes the trace start at the last element of the stack array, so every frame down to
     * RANGE_CURRENT_METHOD is shown.
     */
    public static final int RANGE_ALL = -1;

    /**
     * The lowest frame index any trace loop reaches. A range equal to it prints one frame and no
     * banners.
     */
    public static final int RANGE_CURRENT_METHOD = 3;

    /**
     * One frame deeper than RANGE_CURRENT_METHOD, so two frames are shown, inside banners.
     */
    public static final int RANGE_LAST_METHOD = 4;
}

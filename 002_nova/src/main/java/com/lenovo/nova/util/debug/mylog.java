/*
 * Sends tagged messages to android.util.Log at the level picked by calling i, d or e. All three
 * pass through internalPrint, which maps debug to Log.d, error to Log.e and everything else to
 * Log.i.
 */
package com.lenovo.nova.util.debug;

import android.util.Log;

/**
 * Static logging through android.util.Log. MyOldLog extends it and prints through internalPrint.
 */
public class mylog
{
    public enum LogLevel
    {
        debug, info, error
    }

    public static void i(String tag, String msg)
    {
        internalPrint(tag, msg, LogLevel.info);
    }

    public static void d(String tag, String msg)
    {
        internalPrint(tag, msg, LogLevel.debug);
    }

    public static void e(String tag, String msg)
    {
        internalPrint(tag, msg, LogLevel.error);
    }

    protected static void internalPrint(String tag, String msg, LogLevel level)
    {
        switch (level)
        {
            case debug:
                Log.d(tag, msg);
                break;
            case error:
                Log.e(tag, msg);
                break;
            // Info reaches Log.i through this default branch, so any LogLevel constant without its
            // own case also prints at info.
            default:
                Log.i(tag, msg);
        }
    }
}

/*
 * Times a section of code in wall-clock milliseconds and logs "<msg> cost N ms" through
 * android.util.Log under "PerformanceRecorder". Timing starts in the constructor. end() logs and
 * zeroes both times, so start() must run again before another end(); otherwise the figure is the
 * whole currentTimeMillis value.
 */
package com.lenovo.nova.util.debug;

import android.util.Log;

public class PerformanceRecorder
{
    private static final String TAG = "PerformanceRecorder";

    private String mMsg;

    private long mStartTime;

    private long mEndTime;

    public PerformanceRecorder(String msg)
    {
        // A null message becomes "", so the log line then starts with " cost".
        if (msg == null)
        {
            mMsg = "";
        }
        else
        {
            mMsg = msg;
        }
        reset();
        start();
    }

    public void start()
    {
        mStartTime = System.currentTimeMillis();
    }

    public void end()
    {
        mEndTime = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        sb.append(mMsg);
        sb.append(" cost ");
        sb.append(mEndTime - mStartTime);
        sb.append(" ms");
        Log.d(TAG, sb.toString());

        reset();
    }

    private void reset()
    {
        mStartTime = 0;
        mEndTime = 0;
    }
}

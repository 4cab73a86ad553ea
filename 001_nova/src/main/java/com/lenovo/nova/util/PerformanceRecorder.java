/*
 * Measures wall-clock milliseconds between start() and end() and logs "msg cost N ms" at debug
 * level under tag PerformanceRecorder.
 */
package com.lenovo.nova.util;

import android.util.Log;

/**
 * 性能分析工具，记录某段函数的耗时，使用方法：
 * PerformanceRecorder prdBeforeAssign = new PerformanceRecorder("");
 * prdBeforeAssign.start();
 * code...
 * prdBeforeAssign.end();
 */
public class PerformanceRecorder {
    private static final String TAG = "PerformanceRecorder";

    private long mStartTime;
    private long mEndTime;
    private String mMsg;

    /**
     * 构造函数
     * @param msg 要在打印中加入的自定义信息，不需要的话填null
     */
    public PerformanceRecorder(String msg) {
        // A null message becomes empty, so the log line starts with " cost".
        if (msg == null) {
            mMsg = "";
        } else {
            mMsg = msg;
        }
        reset();
        // Timing begins at construction, so start() is needed only to restart it.
        start();
    }

    public void start() {
        mStartTime = System.currentTimeMillis();
    }

    public void end() {
        mEndTime = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        sb.append(mMsg);
        sb.append(" cost ");
        sb.append(mEndTime - mStartTime);
        sb.append(" ms");
        Log.d(TAG, sb.toString());
        // Sets the start time back to zero, so start() must be called before the next end();
        // otherwise the time is counted from zero.
        reset();
    }

    private void reset() {
        mStartTime = 0;
        mEndTime = 0;
    }
}

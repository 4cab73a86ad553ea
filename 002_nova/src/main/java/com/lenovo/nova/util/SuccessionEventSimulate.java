/*
 * Repeatedly calls the subclass's looper() on a background HandlerThread. start posts MSG_START
 * after the start delay, and each handled MSG_START calls looper() and then posts itself again
 * after delay ms. isBegin is the shared switch: stop clears it and drops pending messages, and
 * release also quits the thread.
 */
package com.lenovo.nova.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.lenovo.nova.util.debug.slog;

public abstract class SuccessionEventSimulate {
    //模擬連續事件的時間間隔(下一個事件，是在上一個事件結束後，延遲dalay毫秒後)
    private boolean isBegin = false;
    /**
     * The default is 200 ms. handleMessage reads this field on every repost, so setDelay takes
     * effect from the next tick.
     */
    private int delay = 200;
    private InternalHandler mHander = null;
    private HandlerThread mThread = null;
    private static final boolean DEBUG = true;

    /**
     * 准备后台线程; start() 未准备时会自行调用
     */
    public void prepare() {
        // Safe to call more than once. start() calls it, because start() posts to mHander.
        if (null == mThread) {
            mThread = new HandlerThread("looper time", Process.THREAD_PRIORITY_BACKGROUND);
            mThread.start();
        }

        if (null == mHander) {
            // HandlerThread.getLooper blocks until the new thread's looper is ready, so the
            // handler is never built on a null looper.
            mHander = new InternalHandler(mThread.getLooper());
        }
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void start() {
        start(0);
    }

    public void start(int startDlay) {
        if (DEBUG) slog.p("SuccessionEventSimulate start startDlay " + startDlay);
        // A start call while already running is ignored, along with its start delay.
        if (!isBegin) {
            prepare();
            // Clearing leftover MSG_START messages before posting keeps only one chain of messages
            // alive. isBegin is set after this because stop clears it.
            stop();
            isBegin = true;
            mHander.sendEmptyMessageDelayed(InternalHandler.MSG_START, startDlay);
        }
    }

    public void stop() {
        if (DEBUG) slog.p("SuccessionEventSimulate stop");
        // If stop runs while looper() is executing, that call finishes and posts one more message.
        // That message sees isBegin false and ends the chain.
        isBegin = false;
        if (null != mHander) {
            if (mHander.hasMessages(InternalHandler.MSG_START)) {
                mHander.removeMessages(InternalHandler.MSG_START);
            }
        }
    }

    /**
     * 停止并且释放资源
     */
    public void release() {
        stop();
        if (null != mThread) {
            // quit ends the looper and drops any messages still queued.
            mThread.quit();
        }
        // After release(), the next start() prepares a new thread.
        mHander = null;
        mThread = null;
    }


    /**
     * Runs on the background thread, once per tick, and never on the thread that called start.
     */
    public abstract void looper();



    class InternalHandler extends Handler {
        static final int MSG_START = 0;

        public InternalHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START:
                    if (isBegin) {
                        looper();
                        // The repost happens only after looper() returns, so the gap between ticks
                        // is delay plus looper()'s running time.
                        sendEmptyMessageDelayed(MSG_START, delay);
                    } else {
                        stop();
                    }
                    break;
            }
        }
    }
}

/*
 * Calls looper repeatedly through a handler: first after a start delay (500 ms by default), then
 * every delay ms (200 by default), until stop clears the flag and drops the pending message.
 */
package com.lenovo.nova.util;

import android.os.Handler;
import android.os.Message;

public abstract class SuccessionEventSimulate{	
	private static final int MSG_START = 0;
	private boolean isBegin = false;

	private int delay = 200; 

	public void setDelay(int delay) {
		this.delay = delay;
	}

	/**
	 * The handler binds to the looper of the thread that creates this object, so that thread needs
	 * a looper, and looper runs on it.
	 */
	private Handler mHander =  new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_START:
				if (isBegin){
					looper();
					mHander.sendEmptyMessageDelayed(MSG_START, delay);
				}
				else 
					stop();

				break;
			default:
			}
		}
	};
	public void start(){
		start(500);
	}
	public void start(int startDlay) {
		slog.p("SuccessionEventSimulate start startDlay " + startDlay);
		// A start while already running is ignored, so the first delay is not restarted.
		if (!isBegin){
			stop();
			isBegin = true;
			mHander .sendEmptyMessageDelayed(MSG_START, startDlay);
		}
	}	
	public void stop() {
		slog.p("SuccessionEventSimulate stop");
		isBegin = false;
		if(mHander.hasMessages(MSG_START))
			mHander.removeMessages(MSG_START);
	}
	public abstract void looper();
}

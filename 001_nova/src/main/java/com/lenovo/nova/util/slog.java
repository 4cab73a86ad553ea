/*
 * Wraps logcat calls. d without a tag runs only in debug mode and can be muted by a filter. It
 * hands each message to one background looper thread, which it starts on first use.
 */
package com.lenovo.nova.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

public class slog {
	static String mFilter = null;
	static String FILTER = "SuspendedListView";
	public static void p(String str){
		Log.i("slog", str);
	}
	public static void p(String tag,String str){
		Log.i(tag, str);
	}
	public static void e(String tag,String str){
		Log.e(tag, str);
	}
	public static void e(String str){
		Log.e("slog", str);
	}
	public static void setFileter(String str){
		mFilter = str;
	}
	/**
	 * Logs directly on the caller's thread, unlike d(String).
	 */
	public static void d(String tag,String msg){
		if(Applications.isInDebugMode)
			Log.d(tag, msg);
	}
	
	public static synchronized void d(String str){
		if(Applications.isInDebugMode){
			// With a filter set, messages pass only when the filter equals FILTER; with no filter,
			// all messages pass.
			if(mFilter!=null){
			if(!mFilter.equals(FILTER)){
				return ;
			}
			}
			// Creation runs inside this synchronized method, so concurrent first calls cannot both
			// start a thread.
			if(handler == null){
				// The nice value Android gives a Java thread of MAX_PRIORITY.
				HandlerThread handerThread = new HandlerThread("logHander",Process.THREAD_PRIORITY_URGENT_DISPLAY);
				handerThread.start();
				handler = new LogHandler(handerThread.getLooper());
			}
			
			Message msg = new Message();
			msg.obj = str;
			handler.sendMessage(msg); 
		}
	}
	
	static class LogHandler extends Handler{

		public LogHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			Log.d("slog", (String)msg.obj);
		}
	}
	
	static LogHandler handler ;
}

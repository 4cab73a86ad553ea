/*
 * Logs through MyOldLog.Log, under the default tag "slog" or a caller's tag; the d methods write
 * only in debug mode.
 */
package com.lenovo.nova.util.debug;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.lenovo.nova.util.Applications;

public class slog {
	
	static LogHandler handler ;
	static String mFilter = null;
	static String FILTER = "SuspendedListView";

	public static void p(String msg){
		MyOldLog.Log.i("slog", msg);
	}

	public static void p(String tag, String msg){
		MyOldLog.Log.i(tag,msg);
	}
	
	public static void e(String tag, String msg){
		MyOldLog.Log.e(tag,msg);
	}
	
	public static void e(String msg){
		MyOldLog.Log.e("slog",msg);
	}
	
	public static void setFileter(String filter){
		mFilter = filter;
	}
	
	public static void d(String tag,String msg){
		if(Applications.isInDebugMode){
			MyOldLog.Log.d(tag,msg);
		}
	}
	
	/**
	 * Hands the text to a background thread, so the caller does not write the log itself. The
	 * thread and its handler are made on the first call and reused, and the lock keeps two callers
	 * from both making one. Nothing is logged while a filter is set to anything but FILTER.
	 */
	public static synchronized void d(String content){
		if(Applications.isInDebugMode){
			if(mFilter != null && !mFilter.equals(FILTER)){
				return ;
			}
			if(handler == null ){
				HandlerThread handerThread = new HandlerThread("logHander", Process.THREAD_PRIORITY_BACKGROUND);
				handerThread.start();
				handler = new LogHandler(handerThread.getLooper());
			}
			Message msg = new Message();
			msg.obj = content;
			handler.sendMessage(msg);
		}
	}
	
	static class LogHandler extends Handler{

		public LogHandler(Looper looper) {
			super(looper);
		}
		
		public void handleMessage(Message msg) {
			MyOldLog.Log.d("slog", (String)msg.obj);
		}
		
	}
}

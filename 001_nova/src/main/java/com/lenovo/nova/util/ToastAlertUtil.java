/*
 * Shows toasts, holding back repeats of the same message, and shows error toasts only in debug
 * mode. alertToast keeps static state: the last message, when it was shown, and a counter that is
 * zero when the next call may show at once.
 */
package com.lenovo.nova.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class ToastAlertUtil  {
	
	private static int alertTime = 0;
	private static long showTime = 0;
	private static final int alertLiveTime = 2000;
	private static String lastMsg = "";
	/**
	 * Shows the message, but repeats the same message only after alertLiveTime has passed.
	 */
	@SuppressWarnings("unused")
	public synchronized  static void alertToast(final Context context, Handler handler, long currentTime,final String msg){
		//msg not equal 
		if(!msg.equals(lastMsg)){
			alertTime = 0;
		}
		
		if(alertTime == 0){//not show msg
			MyLog.p("first show alert");
			Toast.makeText(context,msg,alertLiveTime).show();
			lastMsg = msg;
			showTime = System.currentTimeMillis();
			alertTime++;
			return ;
		}
		
		// Compares the caller's time with the wall-clock time stored at the last show, e.g.
		// currentTime 5000 with showTime 2500 gives 2500, which is over 2000, so the message shows
		// again.
		long tempDistance = currentTime - showTime;
		
		if(tempDistance > alertLiveTime ){//need show
			MyLog.p("second show alert " + tempDistance + "  " + alertLiveTime );
			Toast.makeText(context,msg,alertLiveTime).show();
			lastMsg = msg;
			showTime = System.currentTimeMillis();
			// After a repeat, the counter goes back to zero once alertLiveTime has passed, so the
			// next call shows immediately.
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					alertTime = 0;
				}
			}, alertLiveTime);
		}
	}
	
	public static void alertErrorOrDebugMsg(Context context,String msg){
		if(Applications.isInDebugMode){
			Toast.makeText(context,msg,Toast.LENGTH_LONG).show();
		}
	}
	public static void alertError(String msg,Context context){
		if(Applications.isInDebugMode&&context!= null){
			try{
				Toast.makeText(context,msg,Toast.LENGTH_LONG).show();
			}catch(Exception e){}
		}
		// The message is logged in every mode, even when no toast is shown.
		MyLog.e(msg, MyLog.RANGE_ALL);
	}
	
	public synchronized static void alertToast(Context context, Handler handler, long currentTime,int resID){
		alertToast(context, handler, currentTime, context.getResources().getString(resID));
	}
	
}

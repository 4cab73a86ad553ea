/*
 * Shows debug and alert messages as toasts, including toasts whose only content is an image.
 * alertToast limits repeats of one message through shared static state: the last text, the time it
 * was shown and a counter. That state is changed under the class lock, while a task posted to the
 * caller's Handler clears the counter later. The error helpers toast only in debug mode, and
 * alertError also logs every time.
 */
package com.lenovo.nova.util.debug;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.Toast;

import com.lenovo.nova.util.Applications;

public class ToastAlertUtil {
	
	private static int alertTime = 0;
	private static final int alertLiveTime = 2000;//ms
	private static String lastMsg = "";
	private static long showTime = 0;

	/**
	 * A new text always shows at once. The same text again shows only once currentTime is more
	 * than 2000 ms past showTime, which is taken from System.currentTimeMillis, so callers must
	 * pass that clock: shown at 0, suppressed at 1500, shown again at 2500. msg must not be null.
	 */
	public static synchronized void alertToast(Context context, Handler handler, long currentTime,String msg) {
		if(!msg.equals(lastMsg)){
			alertTime = 0;
		}
		if(alertTime == 0){
			MyOldLog.p("first show alert");
			Toast.makeText(context, msg, alertLiveTime).show();
			lastMsg = msg;
			showTime = System.currentTimeMillis();
			alertTime ++;
		}else{
			long tempDistance = currentTime - showTime;
			if(tempDistance > alertLiveTime ){
				MyOldLog.p("second show alert "+tempDistance +"  " +alertLiveTime);
				Toast.makeText(context, msg, alertLiveTime).show();
				lastMsg = msg;
				showTime = System.currentTimeMillis();
				handler.postDelayed(new Runnable() {					
					@Override
					public void run() {
						alertTime = 0;
					}
				}, alertLiveTime);
			}
		}
	}
	
	public static void alertErrorOrDebugMsg(Context mContext, String msg){
		if(Applications.isInDebugMode){
			Toast.makeText(mContext, msg,Toast.LENGTH_LONG).show();
		}
	}
	
	public static void alertError(String error , Context context){
		if(Applications.isInDebugMode){
			if(context != null){
				try{
					Toast.makeText(context, error, Toast.LENGTH_LONG).show();
				}catch(Exception ex){}
			}
		}
		// Logged whether or not the toast was shown.
		MyOldLog.e(error,MyOldLog.RANGE_ALL);
	}

	public static synchronized void alertToast(Context context, Handler mHandler,long currentTime, int resID) {
		alertToast(context,mHandler,currentTime,context.getResources().getString(resID));
	}
	
	public static void showImageInfo(Context mContext, Drawable drawable){
		Toast toast = new Toast(mContext);
        toast.setDuration(Toast.LENGTH_LONG);
        ImageView img = new ImageView(mContext);
        img.setImageDrawable(drawable);
        toast.setView(img);
        toast.show();
	}
	
	public static void showImageInfo(Context mContext, Bitmap bitmap){
		if(bitmap !=null){
			BitmapDrawable bitmapDrawable =  new BitmapDrawable(bitmap);
			showImageInfo(mContext, bitmapDrawable);
		}
	}
}

/*
 * Runs network work off the UI thread. executeRequest hands its arguments to an AsyncTask, which
 * calls ApacheNetworkManager.connectionWithApache and gives the body string to a ResponseNotify on
 * the UI thread. executeDownload enqueues a DownloadManager request, saves its id under the URL in
 * preferences, reports polled progress to a DownloadNofity and copies the finished file. getBitmap
 * fetches and decodes an image through NetworkManagerApacha on the calling thread.
 * waitForFinishDownload blocks until the download task flags completion.
 */
package com.lenovo.nova.util.network;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import com.lenovo.nova.util.StringUtil;
import com.lenovo.nova.util.debug.MyOldLog;
import com.lenovo.nova.util.debug.mylog;
import com.lenovo.nova.util.debug.slog;
import com.lenovo.nova.util.io.FileUtils;
import com.lenovo.nova.util.parse.PreferencesUtil;
import com.lenovo.nova.util.parse.ReflectUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.message.BasicNameValuePair;

public class NetworkTask{
	private final static String TAG = NetworkTask.class.getSimpleName();
	private ApacheNetworkManager netManager = null;
	private NetworkManagerApacha mNetworkManagerIntern;
	/**
	 * Created once in the constructor. An AsyncTask instance can be executed only once, so
	 * executeRequest runs once per NetworkTask, and cancelRequest targets that same task.
	 */
	NetworkInternalTask mTask = null;
	/**
	 * Created lazily by executeDownload; cancelDownload and waitForFinishDownload need it to exist
	 * first.
	 */
	DownloadInternalTask mDownloadTask = null;
	public NetworkTask(Context context) {
		netManager = new ApacheNetworkManager(context);
		mNetworkManagerIntern = new NetworkManagerApacha();
		mContext = context;
		mTask = new NetworkInternalTask();
	}


	class NetworkInternalTask extends AsyncTask<Object, Object, Object>{
		ResponseNotify callBack = null;

		@Override
		protected Object doInBackground(Object... params) {
			slog.p(TAG, "doInBackground ");
			StringUtil.showArrayValue(params);
			boolean isPost = false;
			String strUrl = null;
			List<BasicNameValuePair> requestHead = null;
			List<BasicNameValuePair> postBody = null;
			List<BasicNameValuePair> respondHead = null;
			try{
				isPost = (Boolean)params[0];
				strUrl = (String)params[1];
				requestHead = (List<BasicNameValuePair>)params[2];
				postBody = (List<BasicNameValuePair>)params[3];
				respondHead = (List<BasicNameValuePair>)params[4];
				callBack = (ResponseNotify)params[5];
			}catch(IndexOutOfBoundsException e){
				MyOldLog.e(e +"  "+params);
				e.printStackTrace();
			}

			if (netManager == null) {
				MyOldLog.e("networkManager is null");
				return null;
			} else {

				return netManager.connectionWithApache(isPost, strUrl,
						requestHead, postBody, respondHead);
			}
		}


		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			slog.p(TAG, "result is "+result);
			if (result != null) {
				if (ReflectUtil.isStringType(result)) {
					if (callBack != null) {
						callBack.onGetResult((String) result);
					}
				}
			} else {
				if (callBack != null) {
					callBack.onGetResult(null);
				}
			}
		}
	}

	public void executeRequest(boolean isPost, String strUrl,
			List<BasicNameValuePair> requestHead,
			List<BasicNameValuePair> postBody, 
			List<BasicNameValuePair> respondHead,
			ResponseNotify callback){
		mTask.execute(isPost, strUrl, requestHead, postBody,respondHead,callback);
	}
	
	public void cancelRequest(){
		mTask.cancel(true);
	}
	
	
	
	
	
	public void cancelDownload(){
		mDownloadTask.cancel(true);
	}
	
	/**
	 * Blocks the calling thread for the whole request and decode, which can take up to the
	 * two-minute timeouts. Returns null when the request fails or BitmapFactory cannot decode the
	 * stream.
	 */
	public Bitmap getBitmap(String url){
		HttpResponse response = mNetworkManagerIntern.getResponse(false, url, null, null);
		
		InputStream in = null;
		Bitmap bitmap = null;
		try {
			if(response != null){
				in = response.getEntity().getContent();

				bitmap = BitmapFactory.decodeStream(in);
			}else{
				mylog.e(TAG, "url "+url);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(in != null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}


	class DownloadBroadCast extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {

			long refId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		}

	}

	private Context mContext;
	private DownloadBroadCast mDownloadBroadCast;


	/**
	 * Registers for the system download-complete broadcast. unRegisterDownloadBroadcast removes
	 * the same receiver instance, so it must come after this call.
	 */
	public void registerDownloadBroadcast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		mDownloadBroadCast = new DownloadBroadCast();
		mContext.registerReceiver(mDownloadBroadCast, filter);
	}

	public void unRegisterDownloadBroadcast(){

		mContext.unregisterReceiver(mDownloadBroadCast);
	}


	/**
	 * finishDownload is guarded by this task's monitor: doInBackground sets it and calls notifyAll
	 * inside synchronized(this), and waitForFinishDownload waits on the same object.
	 */
	class DownloadInternalTask extends AsyncTask<Object, Integer, Void>{

		private long reference;
		private DownloadNofity callback;
		private boolean finishDownload;
		private long totalSize;
		private long downSize;
		@SuppressLint("NewApi")
		@Override
		protected Void doInBackground(Object... params) {

			DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);

			// params must be the url, a destination directory (may be null), the callback and an
			// optional prepared Request, in that order. A null Request is replaced by a default
			// one for the url.
			int index = 0;
			String url = (String) params[index++];

			File destFile = (File)params[index++];
			callback = (DownloadNofity)params[index++];
			DownloadManager.Request request = (DownloadManager.Request)params[index++];
			if(request == null){
				request = new DownloadManager.Request(Uri.parse(url));
			}
			reference = downloadManager.enqueue(request);


			PreferencesUtil.getCurrentInstance(mContext).save(url, reference);


			DownloadManager.Query query = new DownloadManager.Query().setFilterById(reference);

			// Polls until the thread is interrupted or the task is cancelled; the only other exit
			// is a completed download. A null cursor or a cursor with no row is polled again
			// without a pause.
			while(!Thread.currentThread().isInterrupted() && !isCancelled()){
				Cursor c = downloadManager.query(query);
				if(c != null){
					boolean fist = c.moveToFirst();
					slog.d("canMoveToFist "+fist);
					if(fist){
						int totalSizeIdx = c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
						totalSize = c.getLong(totalSizeIdx);

						int downSizeIdx = c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
						downSize = c.getLong(downSizeIdx);

						int percent = 0;
						slog.p("download totalsize is "+totalSize+" downsize is "+downSize);
						if(totalSize > 0){
							// Integer percentage: 750 of 1000 bytes gives 75. The value reaches
							// 100 only once downSize reaches totalSize. While totalSize is 0 or
							// negative, 0 is published.
							percent = (int) (downSize*100/totalSize);
							slog.p("SystemUpgrade doBackgound percent is "+percent);
							if(percent == 100){
								publishProgress(percent);
								//下载完成
								destFile = executeDownloadFinish(destFile, c);
								// The cursor is closed here because the break skips the close at
								// the end of the loop.
								c.close();
								synchronized (this) {
									if(!finishDownload){
										finishDownload = true;
										this.notifyAll();
									}
								}
								sleep(100);
								break;
							}
						}
						slog.d(TAG+"  publishProgress "+percent);
						publishProgress(percent);
						sleep(500);
					}else{
						MyOldLog.e("cursor.moveToFirst() fail");
						int columnCount = c.getColumnCount();
						MyOldLog.e("columnCount"+columnCount);
						String [] columnNames = c.getColumnNames();
						for(String name : columnNames){
							MyOldLog.e("name "+name);
						}
					}
					c.close();
				}
			}
			
			return null;
		}

		/**
		 * Finds the downloaded file from the local-URI column. When destFile is given, it copies
		 * the file into that directory under the same name, so a path ending /app.apk with
		 * destFile /x/up gives /x/up/app.apk. It then reports both files. Without a callback,
		 * nothing is copied and destFile is returned unchanged.
		 */
		private File executeDownloadFinish(File destFile, Cursor c) {
			int fileNameIdx = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
			int fileUriIdx = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
			String fileUri = c.getString(fileUriIdx);
			// Since Android 7 the local file name column throws for apps that target it; the local
			// uri names the same file.
			String fileName = Uri.parse(fileUri).getPath();
			slog.p("fileName "+fileName+" fileuri "+fileUri);
			if(callback != null){
				File srcFile = new File(fileName);
				if(destFile != null){
					destFile = new File(destFile, fileName.substring(fileName.lastIndexOf("/")));
					FileUtils.copyFile(srcFile, destFile);
				}
				callback.onFinishDownload(srcFile, destFile);
			}
			
			
			return destFile;
		}



		@Override
		protected void onProgressUpdate(Integer... values) {
			if(callback != null){
				callback.onProgress(values[0]);
			}
		}

		/**
		 * Restoring the interrupt flag makes the polling loop's isInterrupted check end the loop.
		 */
		private void sleep(long mills) {
			try { 
				Thread.sleep(mills);
			} catch (InterruptedException e) {
				// restore the interrupted status
				Thread.currentThread().interrupt();
			}
		}
		
		
	}
	


	/**
	 * The same task instance is reused across calls, and an AsyncTask runs only once.
	 */
	public void executeDownload(String uri,File destFile,DownloadNofity callback, DownloadManager.Request request){
		if(mDownloadTask == null){
			mDownloadTask = new DownloadInternalTask();
		}
		mDownloadTask.execute(uri,destFile,callback,request);
	}
	
	/**
	 * Blocks until doInBackground sets finishDownload, re-checking the flag after each wakeup.
	 * wait(0) has no timeout, and an interrupt is printed before waiting resumes. Only a completed
	 * download sets the flag.
	 */
	public void waitForFinishDownload(){
		synchronized (mDownloadTask) {
			while(!mDownloadTask.finishDownload){
				try {
					mDownloadTask.wait(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static interface ResponseNotify{
		public void onGetResult(String result);
	}
	
	public static interface DownloadNofity{
		public void onProgress(int percent);
		public void onFinishDownload(File srcFile, File destFile);
	}

}

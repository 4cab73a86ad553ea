/*
 * A process-wide holder, created lazily by get(), keeps the touch-mode and input-method flags,
 * several listener lists and a binding to the remote execute service. BaseActivity flips the
 * touch-mode flag on input events and calls notifyInputModeChange, which calls every input-mode
 * listener. bindRemoteExecuteService binds with the application context from sContext. Callbacks
 * passed in before the connection exists are queued and then called from onServiceConnected. After
 * the connection exists, callbacks get the cached interface at once. init() resets both flags and
 * reads the debug switch.
 */
package com.lenovo.nova.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.KeyEvent;

import com.lenovo.nova.service.IRemoteExecute;

import java.util.ArrayList;

public class Applications {
	
	/**
	 * Set by init(): true only when the stored value is exactly "true", false when the value is
	 * missing or anything else.
	 */
	public static boolean isInDebugMode=true;
	private static Applications instance = null;
	public static Applications get(){
		if (instance==null) {
			instance=new Applications();		
		}
		return instance;
	}
	
	private boolean isIMEPop=false;
	
	private boolean isInTouchMode =false;
	
	public boolean isInputMethodPop(){
		return isIMEPop;
	}
	
	public void setInputMethodPop(boolean IMEPop){
		this.isIMEPop = IMEPop;
	}

	public String isDebugMode() {
		return "false";
	}

	public void setTouchMode(boolean inTouchMode) {
		this.isInTouchMode = inTouchMode;
	}
	public boolean isInTouchMode(){
		return isInTouchMode;
	}
	public boolean isActivityAlive() {
		return false;
	}
	private ArrayList<OnInputModeChangeListener> mInputModeChangeListeners = new ArrayList<OnInputModeChangeListener>();
	private ArrayList<OnTouchBoardTouchedListener> mTochBoardTouchedListeners  = new ArrayList<OnTouchBoardTouchedListener>();
	private ArrayList<OnInputMethodShowOrHideListener> mInputMethodShowOrHideListeners = new  ArrayList<OnInputMethodShowOrHideListener>();
	
	private ArrayList<ConnectedRemoteExecute> mConnectedFinishListeners = new ArrayList<Applications.ConnectedRemoteExecute>();
	
	private ArrayList<OnKeyBackClickListener> mOnKeyBackClickListeners = new ArrayList<Applications.OnKeyBackClickListener>();
	public interface OnKeyBackClickListener{
		public boolean onKeyBack(); 
	}
	
	public interface ConnectedRemoteExecute{
		public void onConnectedFinish(IRemoteExecute remoteExecute);
	}
	
	public interface OnInputMethodShowOrHideListener{
		public void onInputMethodChange(boolean isShow);
	}
	public interface OnInputModeChangeListener{
		public void onInputModeChange(boolean isTouchMode);
	}
	public interface OnTouchBoardTouchedListener{
		public void onTouchBoardTouched(KeyEvent event);
	}
	
	public interface OnRightFragmentPreDrawListener{
		public void onRightFragmentPreDraw();
	}
	
	public interface OnHeaderListFocusChangeListener{
		public void onHeaderListFocusChange(boolean hasFocus);
	}
	
	
	public void notifyInputShowOrHide(boolean isShow){
	}
	/**
	 * Calls listeners in list order. A listener that adds or removes input-mode listeners during
	 * this loop makes the ArrayList iterator throw ConcurrentModificationException.
	 */
	public void notifyInputModeChange(boolean isTouchMode){
		for(OnInputModeChangeListener listener:mInputModeChangeListeners){
			listener.onInputModeChange(isTouchMode);
		}
	}
	
	/**
	 * No duplicate check, so a listener added twice is called twice on connection.
	 */
	public void addConnectedExecuteFinishListener(ConnectedRemoteExecute listener){
		mConnectedFinishListeners.add(listener);
	}
	
	

	/**
	 * Removing an equal entry first keeps each listener in the list once and moves it to the end.
	 * A null listener skips that step and is still added.
	 */
	public void addOnInputMethodShowOrHideListener(OnInputMethodShowOrHideListener listener){
		if (mInputMethodShowOrHideListeners!=null) {
		if (listener!=null) {
			this.removeInputMethodShowOrHideListener(listener);
		}
			this.mInputMethodShowOrHideListeners.add(listener);
		}
	}

	public void addOnInputModeChangeListener(OnInputModeChangeListener listener){
		if (mInputModeChangeListeners!=null) {
		if (this.mInputModeChangeListeners.contains(listener)) {
			this.mInputModeChangeListeners.remove(listener);
		}
			this.mInputModeChangeListeners.add(listener);
		}else {
			MyLog.e("Error mInputModeChangeListeners is null");
		}
	}
	/**
	 * Null is ignored, and an existing entry is moved to the end as in the other add methods.
	 */
	public void addOnKeyBackClickListener(OnKeyBackClickListener listener){
		if (listener!=null) {
			this.removeOnKeyBackClickListener(listener);
			this.mOnKeyBackClickListeners.add(listener);
		}
	}

	public void addOnTochBoardTouchedListener(OnTouchBoardTouchedListener listener){
		if (mTochBoardTouchedListeners!=null) {
		if (this.mTochBoardTouchedListeners.contains(listener)) {
			this.mTochBoardTouchedListeners.remove(listener);
		}
			this.mTochBoardTouchedListeners.add(listener);
		}else {
			MyLog.e("Error mTochBoardTouchedListeners is null");
		}
	}

	
	public void removeConnectedExecuteFinishListener(ConnectedRemoteExecute listener){
		if (mConnectedFinishListeners!=null) {
			if (mConnectedFinishListeners.contains(listener)) {
				mConnectedFinishListeners.remove(listener);
			}
		}
	}
	
	public void removeInputMethodShowOrHideListener(OnInputMethodShowOrHideListener listener){
		if (mInputMethodShowOrHideListeners!=null) {
			if (mInputMethodShowOrHideListeners.contains(listener)) {
				this.mInputMethodShowOrHideListeners.remove(listener);
			}
		}
	}
	
	public void removeOnInputChangeListener(OnInputModeChangeListener listener){
		if (mInputModeChangeListeners!=null) {
			this.mInputModeChangeListeners.remove(listener);
		}else {
			MyLog.e("Error mInputModeChangeListeners is null");
		}
	}
	public void removeOnKeyBackClickListener(OnKeyBackClickListener listener){
		if(listener!=null){
		this.mOnKeyBackClickListeners.remove(listener);
		}
	}public void removeOnTouchBoardListener(OnTouchBoardTouchedListener listener){
		if (mTochBoardTouchedListeners!=null) {
			this.mTochBoardTouchedListeners.remove(listener);
		}else {
			MyLog.e("Error mTochBoardTouchedListeners is null");
		}
	}
	
	
	public void getRemoteExecuteAndAddConnectionCallBack(ConnectedRemoteExecute conn){
		bindRemoteExecuteService(conn);
	}
	
	
	/**
	 * Null until onServiceConnected, and cleared again on disconnect, so the next bind call binds
	 * anew.
	 */
	private IRemoteExecute mRemoteExecute;
	
	public void bindRemoteExecuteService() {
		bindRemoteExecuteService(null);
	}

	/**
	 * While no interface is cached, each call queues conn and issues another bindService. Queued
	 * callbacks stay in the list, so they run again if onServiceConnected is called again.
	 */
	public void bindRemoteExecuteService(ConnectedRemoteExecute conn) {

		if (mRemoteExecute == null) {
			Intent intent = new Intent("com.lenovo.nova.app.service");
			if (conn != null) {
				addConnectedExecuteFinishListener(conn);
			}
			// Binds through the application context of the activity last stored by BaseActivity,
			// so the binding lives as long as this process-wide holder, not that activity.
			sContext.get().getApplicationContext().bindService(intent, mConnection,
					Context.BIND_AUTO_CREATE);
			MyLog.p("it is bindService ..... ");
		} else {
			if (conn != null) {
				conn.onConnectedFinish(mRemoteExecute);
			}
			MyLog.p("bindservice success");
		}
	}

	
	private ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mRemoteExecute = null;
			MyLog.p("remote execute disconnection");
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mRemoteExecute = IRemoteExecute.Stub.asInterface(service);
			MyLog.p("bindservice success");
			for (ConnectedRemoteExecute connectedRemoteExecute : mConnectedFinishListeners) {
				connectedRemoteExecute.onConnectedFinish(mRemoteExecute);
			}
		}
	};

	/**
	 * BaseActivity calls this from every onCreate, so creating any activity resets both flags to
	 * false.
	 */
	public void init() {
		isInTouchMode = false;
		isIMEPop = false;
		String value =SaveValue.getInstance().get(Constant.Debug.KEY_DEBUG_SWITCH);
		isInDebugMode = value ==null ?false:value.equals("true");
		
	}

}

/*
 * Base activity that stores itself through sContext on create and on resume and calls
 * Applications.init() on create. It tracks the input mode kept in Applications: touch and hover
 * events switch it to touch, and direction keys switch it back to keyboard. Each switch notifies
 * the listeners only once. It also routes dump() to DebugUtil and offers landscape and alert
 * helpers.
 */
package com.lenovo.nova.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.FileDescriptor;
import java.io.PrintWriter;

@SuppressLint("ValidFragment")
public class BaseActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext.set(this);
		Applications.get().init();
	}
	
	protected void onResume() {
		super.onResume();
		// Storing the activity again on resume keeps sContext pointing at the activity most
		// recently created or resumed, which is the one Applications binds through.
		sContext.set(this);
		
	}
	@SuppressLint("NewApi")
	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		return super.onGenericMotionEvent(event);
	}
	@SuppressLint("NewApi")
	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent ev){
		// Only hover move, enter and exit count as touch input. Other generic motion events leave
		// the mode unchanged.
		if (ev.getAction() == MotionEvent.ACTION_HOVER_MOVE
						|| ev.getAction() == MotionEvent.ACTION_HOVER_ENTER
						|| ev.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
			inputModeChangeTouchMode();
		}
		return super.dispatchGenericMotionEvent(ev);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev){
		inputModeChangeTouchMode();
		return super.dispatchTouchEvent(ev);
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		inputModeChangeToKeyBoard(event.getKeyCode());
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * Notifies only on the transition, so a stream of touch events costs one listener pass.
	 * The flag is set before listeners run, so they already read isInTouchMode() as true, as on
	 * the keyboard path.
	 */
	public void inputModeChangeTouchMode() {
		if (!Applications.get().isInTouchMode()) {
			Applications.get().setTouchMode(true);
			Applications.get().notifyInputModeChange(true);
			slog.p("input mode change to Touch");
		}
	}

	/**
	 * Only keys that KeyUtil counts as direction keys leave touch mode. Both the down and the up
	 * event pass through here, but the flag check lets only the first one notify listeners.
	 */
	public void inputModeChangeToKeyBoard(int keyCode) {
		if ((Applications.get().isInTouchMode())
				&& (KeyUtil.isDirectionKey(keyCode))) {
			Applications.get().setTouchMode(false);
			Applications.get().notifyInputModeChange(false);
			slog.p("input mode change to keyBoad");
		}
	}
	
	@Override
	public void dump(String prefix, FileDescriptor fd, PrintWriter writer,
			String[] args) {
		// The raw arguments are stored in DebugUtil.allInputCmd before DebugUtil writes the dump,
		// and the default Activity dump is not called.
		DebugUtil.allInputCmd = args;
		DebugUtil.getInstance(this).dump(prefix, fd, writer, args);
	}
	
	 protected void requestLandscape() {
	        // The check skips setRequestedOrientation when landscape is already requested.
	        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
	            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	        }
	    }
	 @SuppressLint("NewApi")
	protected void showAlertDialog(String msg){
		 AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		 dialog.setMessage(msg).setTitle("错误提示").setNegativeButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
		
	}
}

/*
 * A DialogFragment base that applies a style looked up by name through MResourceUtil, builds a
 * dialog that logs its creation and window attachment and does not cancel on outside touch, and
 * adds show helpers. show(Activity) uses the runtime class name as the fragment tag.
 * show(Activity, long) posts the activity in a Handler message, and that message calls
 * show(Activity) after the delay.
 */
package com.lenovo.nova.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

@SuppressLint("NewApi")
public class BaseDialogFragment extends DialogFragment{

	String TAG = "BaseDialogFragment";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onSetDefaultStyle();
	}
	/**
	 * Runs from onCreate, before onCreateDialog reads getTheme(), so a subclass can override this
	 * to give every dialog it creates a different style.
	 */
	protected void onSetDefaultStyle() {
		setStyle(DialogFragment.STYLE_NORMAL, MResourceUtil.getStyleId(getActivity(), "scenic_util_dialog_theme"));
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), getTheme()){

			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				slog.p(TAG, "onCreateDialog  oncreate");
			}
			@Override
			public void onAttachedToWindow() {
				super.onAttachedToWindow();
				slog.p(TAG,"onCreateDialog  onAttachedToWindow");
			}
		};
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		slog.p(TAG,"onAttach  "+activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		slog.p(TAG,"onDetach");
	}
	
	public void show(Activity context) {
		// The tag is the full name of the concrete subclass, so each dialog subclass gets its own
		// tag in the FragmentManager.
		String tag = getClass().getName();
		slog.p(TAG,"tag is "+tag);
		show(context.getFragmentManager(), tag);
	}
	private static final int MESSAGE_DELAY_SHOW = 0;
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
	 * the delayed show runs on that thread.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case MESSAGE_DELAY_SHOW: 
				show((Activity)msg.obj);
				break;
			}
		}
	};
	public void show(Activity context, long delayMillis) {
		Message msg = new Message();
		msg.what = MESSAGE_DELAY_SHOW;
		msg.obj = context;
		mHandler.sendMessageDelayed(msg , delayMillis);
	}
}

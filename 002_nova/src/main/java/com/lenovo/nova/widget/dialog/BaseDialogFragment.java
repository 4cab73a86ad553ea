/*
 * DialogFragment that hands its content and dialog to a DialogFragmentBuilder and keeps an isShow
 * flag in step with showing and dismissing. If no builder was set, onAttach creates a
 * DefaultViewBuild. onCreate then applies the default style and forwards to the builder, as do
 * onCreateDialog and onCreateView. show(Activity, long) also queues a hide message, which mHandler
 * turns into dismissAllowingStateLoss. A custom builder must be set through setViewBuilder before
 * setTitle or setMessage, because those create a default builder first.
 */
package com.lenovo.nova.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lenovo.nova.util.debug.mylog;
import com.lenovo.nova.util.debug.slog;
import com.lenovo.nova.utils.R;
import com.lenovo.nova.widget.dialog.buildview.DefaultViewBuild;
import com.lenovo.nova.widget.dialog.buildview.DialogFragmentBuilder;

@SuppressLint("NewApi")
public class BaseDialogFragment extends DialogFragment  implements DialogInterface {

	
	 private final static int MESSAGE_DELAY_SHOW=0 ;
	 
	 private final static int MESSAGE_DELAY_HIDE= 1;
	
	 protected  Context mContext;
	 
	 /**
	  * Set by setViewBuilder or created lazily as a DefaultViewBuild. setButton, setView, onCreate
	  * and onDetach use it without a null check.
	  */
	 private DialogFragmentBuilder  builder;
	 
	 /**
	  * True between show and dismiss, onDismiss or the timed hide.
	  */
	 private boolean isShow;
	 
	 private  OnDismissListener   mOnDismissListener;
	 
	 String TAG = "BaseDialogFragment";
	 
	 private OnKeyListener  onKeyListener;
	 
	
	 
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		
		mylog.i(TAG, "onCreate");
		
		onSetDefaultStyle();
	
		
		builder.onCreate(savedInstanceState);
		
		
	}
	
	
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		mylog.i(TAG, "onCreateDialog");

		// A builder may return null to keep the default Dialog. The key listener goes onto
		// whichever dialog results, so it must be set before the dialog is created.
		Dialog  dialog = builder.onCreateDialog(savedInstanceState);
		
		if(dialog==null)
		{
			
			 dialog =  super.onCreateDialog(savedInstanceState);
		}
		
		if(onKeyListener!=null)
		{
			dialog.setOnKeyListener(onKeyListener);
		}
		
		return dialog;
	}



	public boolean isShow()
	{
		return 	isShow;
	}
	
	
	public void setOnDismissListener(OnDismissListener l) {
		this.mOnDismissListener = l;
	}
	
	
   public void setOnKeyListener(OnKeyListener l)
   {
	   this.onKeyListener = l;
    
   }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		mylog.i(TAG, "onCreateView");
		
		
		return builder.onCreateView(inflater,container,savedInstanceState);
	}
	
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		
		// Runs after each activity creation, so back or a touch outside never cancels these
		// dialogs, even if setCancelable(true) was called earlier.
		setCancelable(false);
	}



	public   void  setViewBuilder(DialogFragmentBuilder builder)
	{
		this.builder = builder;
	}
	
	
	public void        setTitle(CharSequence title)
	{
		
		if(builder==null)
		{
			builder = new DefaultViewBuild(this);
		}
		
		builder.setTitle(title);
	}
	
	public void          setMessage(CharSequence msg)
	{
		
		if(builder==null)
		{
			builder = new DefaultViewBuild(this);
		}
		
		builder.setMessage(msg);
		
	}
	
	

	
	@Override
	public void onAttach(Activity activity) {
	    super.onAttach(activity);
	    
	    mylog.i(TAG, "onAttach");
	    
	    slog.p(TAG, "onAttach  "+activity);
	    
	    if(builder==null)
	    {
	    	builder = new DefaultViewBuild(this);
	    }
	    
	    builder.onAttach(activity);
	    
	   
	    
	    
	}
	
	
	@Override
	public void onDetach() {
		super.onDetach();
		
		mylog.i(TAG, "onDetach");
		
		slog.p(TAG, "onDetach");
		
		builder.onDetach();
		
		
		
	}
	
	
	public  void   show(Activity context)
	{
		
		this.mContext = context;
		
		// A timed dismiss left from an earlier showing must not close this one.
		mHandler.removeMessages(MESSAGE_DELAY_HIDE);
		
		// With the class name as tag, every instance of one subclass shares a tag in the
		// FragmentManager.
		String tag = this.getClass().getName();
		
	    slog.p(TAG, "tag is "+tag);
		
		show(context.getFragmentManager(),tag);
		
		isShow = true;
		
	}
	
	/**
	 * time is in milliseconds; after it, the handler dismisses, allowing state loss since the
	 * activity may have saved its state in the background by then. A fragment no longer added,
	 * its activity gone, has nothing left to dismiss.
	 */
	public  void   show(Activity context,long time)
	{
		show(context);
		
		Message msg = new Message();
		msg.what = MESSAGE_DELAY_HIDE;
		msg.obj =context;
		
		isShow = true;
		
		mHandler.sendMessageDelayed(msg, time);
	}



	@Override
	public void dismiss() {
		super.dismiss();
		
		mylog.i(TAG, "dismiss");
		
		isShow = false;
		
		
	}



	@Override
	public void onDismiss(DialogInterface dialog) {
	
		
		super.onDismiss(dialog);
		
		mylog.i(TAG, "onDismiss");
		
		// The listener receives the dismissed dialog before isShow is cleared.
		if(mOnDismissListener!=null)
		{
			mOnDismissListener.onDismiss(dialog);
		}
		
		isShow = false;
		
	}
	
	
	
	public  void    setButton(int which,CharSequence msg, OnClickListener  l )
	{
		builder.setButton(which,msg, l);
		
	}
	


	
	
	@SuppressLint("HandlerLeak")
	private Handler  mHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			// Shows the fragment for the Activity carried in obj.
			case MESSAGE_DELAY_SHOW:
				show((Activity) msg.obj);
				break;
			case MESSAGE_DELAY_HIDE:
				if (isAdded()) {
					dismissAllowingStateLoss();
				}
				isShow = false;
				break;
			default:
				break;
			}
		}
		
	};
	
	
	/**
	 * Subclasses override this to pick another theme. It runs in onCreate before builder.onCreate.
	 */
	protected   void onSetDefaultStyle()
	{
		setStyle(DialogFragment.STYLE_NORMAL,R.style.scenic_util_dialog_theme);
		
	}
	
	
	public    void   setView(View v)
	{
		builder.setView(v);
	}



	
	
	/**
	 * Cancels through the Dialog itself, so the dialog must already exist, which is only after
	 * onCreateDialog.
	 */
	public   void  cancel()
	{
		getDialog().cancel();
	}
	
	
}

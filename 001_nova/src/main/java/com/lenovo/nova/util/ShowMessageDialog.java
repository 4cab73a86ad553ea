/*
 * Shows a text message in a dialog fragment. Callers set the message and title on the holder
 * object first. The fragment then builds a scrolling text view for the message and puts the title
 * on the dialog once its activity exists. Set both values before onCreateView and
 * onActivityCreated run, because later changes are not pushed to views already built.
 */
package com.lenovo.nova.util;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

public class ShowMessageDialog extends BaseDialogFragment {
	String TAG = "BaseDialogFragment";
	private class MessageEntity {
	 CharSequence title = "show some message";
	 String message;
	}
	MessageEntity enity = new MessageEntity();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The text view sits inside a scroll view so a long message can be scrolled instead of
		// being cut off.
		ScrollView scview = new ScrollView(getActivity());
		TextView mMessageView = new TextView(getActivity());
		scview.addView(mMessageView);
		mMessageView.setText(enity.message);
		return scview;
	}


	@Override
	protected void onSetDefaultStyle() {

	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getDialog().setTitle(enity.title);
	}




	@SuppressLint("NewApi")
	public static ShowMessageDialog newInstance(FragmentManager manager) {
		ShowMessageDialog dialog = new ShowMessageDialog();
		
		return dialog;
	}

	public void setMssageContent(String content) {
		enity.message = content;
	}
	public void setTitle(String title){
		enity.title = title;
	}

}

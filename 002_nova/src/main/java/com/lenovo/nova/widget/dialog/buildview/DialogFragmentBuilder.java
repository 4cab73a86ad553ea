/*
 * Declares the calls a dialog fragment passes on to a builder: its lifecycle steps (create, dialog
 * and view creation, attach, detach) and its content setters (view, title, buttons, message). Any
 * implementation may leave some of them empty.
 */
package com.lenovo.nova.widget.dialog.buildview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface DialogFragmentBuilder {
	
	public void onCreate(Bundle savedInstanceState);
	
	public Dialog onCreateDialog(Bundle savedInstanceState);
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState);
	
	public void onAttach(Activity activity);
	
	public void onDetach();
	
	public void setView(View v);
	
	public void setTitle(CharSequence title);

	/**
	 * AdvanceDialogViewBuild matches which against Dialog.BUTTON_POSITIVE, BUTTON_NEUTRAL or
	 * BUTTON_NEGATIVE.
	 */
	public void setButton(int which, CharSequence msg,
			DialogInterface.OnClickListener l);
	
	public void setMessage(CharSequence message);
}

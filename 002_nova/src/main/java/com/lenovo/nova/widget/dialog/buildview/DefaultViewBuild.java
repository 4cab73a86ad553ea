/*
 * Supplies a plain dialog and an empty, framed content view for a dialog fragment, and ignores
 * title, message, buttons and custom views. onCreateDialog builds the dialog from the fragment's
 * activity and theme, so it must run while the fragment is attached to an activity.
 */
package com.lenovo.nova.widget.dialog.buildview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lenovo.nova.utils.R;
import com.lenovo.nova.widget.dialog.BaseDialogFragment;

public class DefaultViewBuild implements DialogFragmentBuilder  {
	BaseDialogFragment baseDialog;
	public DefaultViewBuild(BaseDialogFragment baseDialog) {
		this.baseDialog = baseDialog;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {//Do Nothing
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The anonymous subclass overrides onCreate and onAttachedToWindow only to call the
		// superclass, so it behaves as a plain Dialog.
		Dialog dialog  = new Dialog(baseDialog.getActivity(),
				baseDialog.getTheme()) {
			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
			}
			@Override
			public void onAttachedToWindow() {
				super.onAttachedToWindow();
			}
		};
		// Touches outside the window don't cancel the dialog; back-key cancel is left unchanged.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
		// A new empty FrameLayout is made on each call, carrying the dialog background drawable.
		FrameLayout layout = new FrameLayout(baseDialog.getActivity());
		layout.setBackgroundResource(R.drawable.png_dialog_bg);
		return layout;
	}

	@Override
	public void onAttach(Activity activity) {//Do Nothing
	}

	@Override
	public void onDetach() {//Do Nothing
	}

	@Override
	public void setView(View v) {//Do Nothing
	}

	@Override
	public void setTitle(CharSequence title) {//Do Nothing
	}

	@Override
	public void setButton(int which, CharSequence msg, DialogInterface.OnClickListener l) {//Do Nothing
	}

	@Override
	public void setMessage(CharSequence message) {//Do Nothing
		
	}
	
}

/*
 * Provides a waiting-style content view for a dialog fragment: a layout inflated in the
 * constructor whose only changeable part is a message text. setMessage writes into that text, and
 * onCreateView returns the same root each time. Title, buttons and the custom view are ignored,
 * and onCreateDialog returns null.
 */
package com.lenovo.nova.widget.dialog.buildview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.nova.utils.R;
import com.lenovo.nova.widget.dialog.BaseDialogFragment;

public class WaitDialogViewBuilder implements DialogFragmentBuilder {

	private TextView mTxmsg;
	private View rootView;

	public WaitDialogViewBuilder(BaseDialogFragment dialogFragment,
			Context context) {
		// Inflated once per builder with no parent; the fragment argument is not kept.
		if (rootView == null) {
			rootView = LayoutInflater.from(context).inflate(
					R.layout.layout_wait_dialog_style_2, null);
		}
		mTxmsg = (TextView) rootView
				.findViewById(R.id.id_txview_waitdialog_2);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	}

	@Override
	public void setView(View v) {
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return null;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Returns the view made in the constructor, already holding any message set earlier.
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
	}

	@Override
	public void onDetach() {
	}

	@Override
	public void setTitle(CharSequence title) {
	}

	@Override
	public void setButton(int which, CharSequence msg, DialogInterface.OnClickListener l) {
	}

	@Override
	public void setMessage(CharSequence message) {
		mTxmsg.setText(message);
	}

}

/*
 * Builds a dialog fragment's content view from one inflated layout that holds a message text, an
 * optional title, a scroll view for an optional custom view, and a container of buttons. The
 * constructor inflates the layout once and makes this object the click listener of every button.
 * setButton stores a listener on the matching button, and onClick hands that listener the owning
 * fragment and the button's which value. onCreateDialog returns null and the lifecycle hooks do
 * nothing.
 */
package com.lenovo.nova.widget.dialog.buildview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lenovo.nova.utils.R;
import com.lenovo.nova.widget.dialog.BaseDialogFragment;

public class AdvanceDialogViewBuild implements DialogFragmentBuilder, View.OnClickListener {

	BaseDialogFragment baseDialog;
	private TextView mTxViewMsg;
	private Button[] mBtns;
	ViewGroup rootView = null;

	public AdvanceDialogViewBuild(BaseDialogFragment dialogFragment,
			Context context) {
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.layout_advance_dialog, null);

		mTxViewMsg = (TextView) rootView
				.findViewById(R.id.id_txview_scenic_util_dialog_msg);
		if (mBtns == null) {
			ViewGroup container = (ViewGroup) rootView
					.findViewById(R.id.id_llayout_scenic_util_btn_container);

			// Every child of the container is cast to Button, so the container may hold only
			// buttons; the array keeps their layout order.
			final int childCount = container.getChildCount();
			mBtns = new Button[childCount];
			for (int i = 0; i < childCount; i++) {
				Button btn = (Button) container.getChildAt(i);
				btn.setOnClickListener(this);
				mBtns[i] = btn;
			}
		}
		// with three buttons, tag them as positive, neutral and negative
		if (mBtns.length == 3) {
			mBtns[0].setTag(Dialog.BUTTON_POSITIVE);
			mBtns[1].setTag(Dialog.BUTTON_NEUTRAL);
			mBtns[2].setTag(Dialog.BUTTON_NEGATIVE);
		}
		this.baseDialog = dialogFragment;
	}

	public Button[] getButtons() {
		return mBtns;
	}

	public void setBackGround(Drawable background) {
		rootView.setBackground(background);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The custom view from setView replaces whatever the scroll view held, so setView must be
		// called before onCreateView to show up.
		if (null != customView) {
			ScrollView scrollView = (ScrollView) rootView
					.findViewById(R.id.id_scrollview_scenic_util_container);
			scrollView.removeAllViews();
			scrollView.addView(customView);
		}
		return rootView;
	}

	View customView = null;

	@Override
	public void onAttach(Activity activity) {
	}

	@Override
	public void onDetach() {
	}

	@Override
	public void setView(View v) {
		customView = v;
	}

	@Override
	public void setTitle(CharSequence title) {
		// The title view is looked up again on each call and made visible each time.
		TextView txView = (TextView) rootView
				.findViewById(R.id.id_txview_scenic_util_dialog_title);
		txView.setVisibility(View.VISIBLE);
		txView.setText(title);
	}

	@Override
	public void setButton(int which, CharSequence msg, DialogInterface.OnClickListener l) {
		for (Button simpleBtn : mBtns) {
			// Matches on the which value tagged in the constructor, e.g. Dialog.BUTTON_NEGATIVE
			// finds the third button; only the first match is set and shown, and an unmatched
			// which changes nothing.
			int id = (Integer) simpleBtn.getTag();
			if (id == which) {
				// The listener is stored under a keyed tag whose key is the which value itself,
				// which onClick reads back.
				simpleBtn.setTag(which, l);
				simpleBtn.setText(msg);
				simpleBtn.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Reads the which value from the plain tag, then the listener stored under that key; a
		// button whose listener was never set does nothing when clicked.
		Integer id = (Integer) v.getTag();
		DialogInterface.OnClickListener l = (DialogInterface.OnClickListener) v.getTag(id);
		if (null != l) {
			l.onClick(baseDialog, id);
		}
	}

	public void setMessage(CharSequence message) {
		mTxViewMsg.setText(message);
	}
}

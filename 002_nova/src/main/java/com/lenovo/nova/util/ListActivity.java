package com.lenovo.nova.util;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lenovo.nova.utils.R;
import com.lenovo.nova.widget.CustomListView;

@SuppressLint("ValidFragment")
public class ListActivity extends BaseActivity {
	private CustomListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_list_fragment);
		mListView = (CustomListView) findViewById(R.id.id_listview_scenic_util_1);
	}

	/**
	 * mListView is assigned in onCreate, so this and getListView work only after onCreate has run.
	 */
	public void setListAdapter(ListAdapter adapter) {
		mListView.setAdapter(adapter);
	}

	public ListView getListView() {
		return mListView;
	}

	public View getMainView() {
		return findViewById(R.id.id_llayout_main_container);
	}
}

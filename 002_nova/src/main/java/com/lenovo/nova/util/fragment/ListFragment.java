/*
 * Fragment that shows a list view and two buttons from one layout, labelled "option1" and
 * "option2". Callers reach them through getters to set an adapter and handlers.
 */
package com.lenovo.nova.util.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lenovo.nova.utils.R;

public class ListFragment extends BaseFragment {

    private ListView mListView = null;
    private ListAdapter mAdapter;
    private Button mbtn1;
    private Button mbtn2;

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout attributes on the layout's root element are not
        // applied.
        View view = inflater.inflate(R.layout.layout_list_fragment, null);
        mListView = (ListView) view.findViewById(R.id.id_listview_scenic_util_1);
        mbtn1 = (Button) view.findViewById(R.id.id_btn_scenic_util_1);
        mbtn2 = (Button) view.findViewById(R.id.id_btn_scenic_util_2);
        mbtn1.setText("option1");
        mbtn2.setText("option2");
        return view;
    }

    public ListAdapter getListAdapter() {
        return mAdapter;
    }

    /**
     * Only valid after onCreateView has run, since the list view is null before then; the adapter
     * is kept so getListAdapter can return it.
     */
    public void setListAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
        this.mAdapter = adapter;
    }

    /**
     * The view getters all return null until onCreateView has run.
     */
    public ListView getListView() {
        return mListView;
    }

    public Button getOptionBtn1() {
        return mbtn1;
    }

    public Button getOptionBtn2() {
        return mbtn2;
    }
}

package com.lenovo.nova.example;

import android.os.Bundle;

import com.lenovo.nova.util.ListActivity;
import com.lenovo.nova.util.adapter.SimpleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists 30 rows, more than the screen holds, so that the list's page arrows show.
 */
public class ExampleListActivity extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> rows = new ArrayList<String>();
        for (int i = 1; i <= 30; i++) {
            rows.add("Channel " + i);
        }
        setListAdapter(new SimpleAdapter<String>(this, rows));
    }
}

/*
 * A list adapter that shows each item in a two-text row, where by default only the item's toString
 * is set. It is also Filterable. The first filtering copies the shown list into mOriginalValues,
 * and every later filter matches against that copy and publishes a new list into mObjects. A match
 * means the lower-cased toString, or any space-separated word of it, starts with the lower-cased
 * prefix. mLock guards copying of mOriginalValues between the filter's worker thread and
 * notifyDataSetChanged(List).
 */
package com.lenovo.nova.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.nova.util.debug.mylog;
import com.lenovo.nova.utils.R;

import java.util.ArrayList;
import java.util.List;

public class SimpleAdapter<T> extends BaseAdapter implements Filterable{
    private static final String TAG = SimpleAdapter.class.getSimpleName();
    private boolean DEBUG = true;
    /**
     * count, getItem and getView all read this list. It is the caller's list until a filter
     * publishes, and after that it is the filter's result list.
     */
    List<T> mObjects = null;
    private ArrayFilter mFilter;
    private Context mContext;
    /**
     * Stays null until the first filtering, then holds the full list that filters match against.
     */
    private List<T> mOriginalValues;
    private Object mLock = new Object();

    public SimpleAdapter(Context context, List<T> objects) {
        mContext = context;
        mObjects = objects;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, and getItem returns null for it.
        if (null == mObjects) return 0;
        return mObjects.size();
    }

    @Override
    public T getItem(int position) {
        if (null == mObjects) return null;
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so one item gets a different id once filtering shifts it.
        return position;
    }

    public void notifyDataSetChanged(List<T> datas) {
        // Once a filter has run, new data goes into the unfiltered copy. The shown list keeps the
        // old filtered items until the next filter. The lock keeps a filter from copying a list
        // while it changes.
        synchronized (mLock) {
            if (null != mOriginalValues) {
                mOriginalValues.clear();
                mOriginalValues.addAll(datas);
            } else if (mObjects == null) {
                // With no list yet, the caller's list object is adopted directly rather than
                // copied.
                mObjects = datas;
            } else if (mObjects != datas) {
                mObjects.clear();
                mObjects.addAll(datas);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold hold;
        if (convertView == null) {
            // A new row is inflated only when there is no view to recycle. The found views are
            // kept in the tag so reused rows skip findViewById.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.simple_list_item_two_text, null);
            hold = new ViewHold();
            hold.mIcon = (ImageView) convertView.findViewById(R.id.id_imgview_scenic_util_1);
            hold.text1 = (TextView) convertView.findViewById(com.lenovo.nova.utils.R.id.id_txview_scenic_util_1);
            hold.text2 = (TextView) convertView.findViewById(com.lenovo.nova.utils.R.id.id_txview_scenic_util_2);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }

        T data = mObjects.get(position);
        // The default initView fills only the first text. Overrides can also fill the icon and
        // second text, which a recycled row otherwise keeps from earlier use.
        initView(hold.mIcon, hold.text1, hold.text2, data);

        return convertView;
    }

    protected void initView(ImageView iv, TextView tx1, TextView tx2, T t) {
        tx1.setText(t.toString());
    }

    private static class ViewHold {
        public ImageView mIcon;
        public TextView text1;
        public TextView text2;
    }

    @Override
    public Filter getFilter() {
        if (DEBUG) {mylog.d(TAG, "getFilter");}
        if (mFilter == null) {
            // A single filter instance is created lazily and reused for every call.
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    private class ArrayFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            if (DEBUG) {mylog.d(TAG, "performFiltering " + prefix);}
            FilterResults results = new FilterResults();

            if (mOriginalValues == null) {
                synchronized (mLock) {
                    // This first snapshot becomes the source for all later filtering.
                    mOriginalValues = new ArrayList<T>(mObjects);
                }
            }

            // A null or empty prefix returns a copy of every original item.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<T> list;
                synchronized (mLock) {
                    list = new ArrayList<T>(mOriginalValues);
                }
                results.values = list;
                results.count = list.size();
            } else {
                // Both sides are lower-cased, so the prefix "Yo" matches "New York" through its
                // word "york".
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<T> allValues;
                synchronized (mLock) {
                    allValues = new ArrayList<T>(mOriginalValues);
                }

                if (DEBUG) {mylog.d(TAG, "performFiltering all values " + allValues);}
                final int count = allValues.size();
                final ArrayList<T> newValues = new ArrayList<T>();

                for (int i = 0; i < count; i++) {
                    final T value = allValues.get(i);
                    final String valueText = value.toString().toLowerCase();
                    if (DEBUG) {mylog.d(TAG, "performFiltering " + "valueText " + valueText + "  " + valueText.startsWith(prefixString));}

                    // First match against the whole, non-splitted value
                    if (valueText.startsWith(prefixString)) {
                        newValues.add(value);
                    } else {
                        // Splitting on single spaces turns extra spaces into empty words. For
                        // example, " ab" gives "" and "ab", and "ab" still matches the prefix "a".
                        final String[] words = valueText.split(" ");
                        final int wordCount = words.length;
                        if (DEBUG) {mylog.d(TAG, "performFiltering wordCount " + wordCount);}
                        // Start at index 0, in case valueText starts with space(s)
                        for (int k = 0; k < wordCount; k++) {
                            if (words[k].startsWith(prefixString)) {
                                if (DEBUG) {mylog.d(TAG, "performFiltering words[k] " + words[k] + words[k].startsWith(prefixString));}
                                newValues.add(value);
                                // break adds the item once, even when several of its words match.
                                break;
                            }
                        }
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (DEBUG) {mylog.d(TAG, "publishResults constraint " + constraint + " results " + results.count + "  " + results.values);}

            mObjects = (List<T>) results.values;
            // An empty result calls notifyDataSetInvalidated instead of notifyDataSetChanged.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}

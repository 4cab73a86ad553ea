/*
 * Switches fragments in the host Activity by class, with one fragment per class, showing and
 * hiding them by attach and detach. A singleton holds the Activity from init, a map from class
 * name to SwichFragWrapper, and the current and last fragments. Each switch builds one transaction
 * that detaches the current fragment and attaches or adds the target, then commits it if it holds
 * any operation. release drops the Activity and wrappers until init is called again.
 */
package com.lenovo.nova.util.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.Toast;

import com.lenovo.nova.util.debug.mylog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class SystemFragment implements FragmentOperator {

    private final static String TAG = SystemFragment.class.getSimpleName();

    private Activity activity;
    /**
     * Keyed by fully qualified class name, which is also each fragment's tag in the
     * FragmentManager, so a class always maps to one wrapper and one fragment.
     */
    private Map<String, SwichFragWrapper> mMaps = new HashMap<String, SwichFragWrapper>();
    private static SystemFragment instance;
    private BaseFragment  mCurrentFragment;
    private BaseFragment  mLastFragment;
    
    private SystemFragment() {
    }
    
    
    /**
     * Created on the first call and shared afterwards.
     */
    public static FragmentOperator getInstance(){
        if(instance == null ) instance = new SystemFragment();
        return instance;
    }

    public void switchFrgmentByAttached(Class<? extends BaseFragment> currentFragmentClz,
            Class<? extends BaseFragment> toFragmentClz, Bundle bundle) {
        String currentFrgName = null;
        String toFrgName = null;

        if (currentFragmentClz != null) {
            currentFrgName = currentFragmentClz.getName();
        }
        if (toFragmentClz != null) {
            toFrgName = toFragmentClz.getName();
        }

        mylog.i(TAG, "currentFrgName " + currentFrgName + "  toFrgName " + toFrgName);

        SwichFragWrapper tab;
        FragmentTransaction tr = activity.getFragmentManager().beginTransaction().disallowAddToBackStack();
        // Switching a class to itself only shows a "Reselected!" toast; the transaction is left
        // uncommitted and the bundle is not applied to the fragment.
        if (currentFrgName != null && toFrgName != null && currentFrgName.equals(toFrgName)) {
            if (mMaps.containsKey(currentFrgName)) {
                tab = mMaps.get(currentFrgName);
            } else {
                tab = new SwichFragWrapper(activity, currentFrgName, currentFragmentClz, bundle);
                mMaps.put(currentFrgName, tab);
            }
            tab.onTabReselected(tab, tr);
            return;
        }

        if (currentFrgName != null) {
            if (mMaps.containsKey(currentFrgName)) {
                tab = mMaps.get(currentFrgName);
            } else {
                // bundle is meant for the target, so the current class's wrapper gets none.
                tab = new SwichFragWrapper(activity, currentFrgName, currentFragmentClz);
                mMaps.put(currentFrgName, tab);
            }
            tab.onTabUnselected(tab, tr);
            // Null if this wrapper never created or found a fragment.
            mLastFragment = (BaseFragment) tab.mFragment;
        }
        if (toFrgName != null) {
            if (mMaps.containsKey(toFrgName)) {
                tab = mMaps.get(toFrgName);
            } else {
                tab = new SwichFragWrapper(activity, toFrgName, toFragmentClz, bundle);
                mMaps.put(toFrgName, tab);
            }
            tab.onTabSelected(tab, tr, bundle);
            mCurrentFragment = (BaseFragment) tab.mFragment;
        }

        // Empty only when there is no target and the current wrapper had no fragment to detach.
        if (!tr.isEmpty()) {
            tr.commit();
        }
    }

    public void switchFrgmentByAttached(Class<? extends BaseFragment> currentFragmentClz,
            Class<? extends BaseFragment> toFragmentClz) {
            switchFrgmentByAttached(currentFragmentClz,toFragmentClz,null);
    }

    public void pop() {
        // Acts on the Activity's back stack; switches made here add no entries to it.
        activity.getFragmentManager().popBackStack();
    }

    public void init(Activity activity, Object... objects) {
        this.activity = activity;
    }

    /**
     * With the Activity dropped, init must come again before the next switch or pop.
     */
    public void release() {
        activity = null;
        Iterator<Entry<String, SwichFragWrapper>> it = mMaps.entrySet().iterator();
        while(it.hasNext()){
           Entry<String, SwichFragWrapper> entry = it.next();
           entry.getValue().release();
        }
        mMaps.clear();
    }

    public BaseFragment getLastFragment() {
        return mLastFragment;
    }

    /**
     * Swaps the two: after A then B (current B, last A) this switches B to A, leaving current A
     * and last B, so repeated calls toggle between them. Does nothing until both are set.
     */
    public void executeBackup() {
        if(mCurrentFragment != null && mLastFragment != null)
            switchFrgmentByAttached(mCurrentFragment.getClass(),mLastFragment.getClass());

    }
    
    

    public BaseFragment getCurrentFragment() {
        return mCurrentFragment;
    }


    /**
     * Holds one fragment class, its tag and arguments, and the fragment once created or found; the
     * switch methods detach it or add and attach it within a caller's transaction.
     */
    public static class SwichFragWrapper {
        private Activity mActivity;
        private String mTag;
        private Class<? extends BaseFragment> mClass;
        private Bundle mArgs;
        private Fragment mFragment;

        public SwichFragWrapper(Activity activity, String tag, Class<? extends BaseFragment> clz) {
            this(activity, tag, clz, null);
        }

        public void release() {
            mActivity = null;
            mClass = null;
            mArgs = null;
            mFragment = null;
        }

        public SwichFragWrapper(Activity activity, String tag, Class<? extends BaseFragment> clz, Bundle args) {
            mActivity = activity;
            mTag = tag;
            mClass = clz;
            mArgs = args;

            // Reuse a fragment already registered under this tag, detaching it if still attached
            mFragment = mActivity.getFragmentManager().findFragmentByTag(mTag);
            // The found fragment's arguments replace those passed in, so a non-null bundle later
            // given to onTabSelected differs from them and is copied in.
            if (mFragment != null) mArgs = mFragment.getArguments();
            if (mFragment != null && !mFragment.isDetached()) {
                FragmentTransaction ft = mActivity.getFragmentManager().beginTransaction();
                ft.detach(mFragment);
                // Committed at once in its own transaction, apart from the caller's.
                ft.commit();
            }
        }

        public void onTabSelected(SwichFragWrapper tab, FragmentTransaction ft, Bundle args) {
            // The first selection creates the fragment with the stored arguments and adds it to
            // android.R.id.content under the tag.
            if (mFragment == null) {
                mFragment = Fragment.instantiate(mActivity, mClass.getName(), mArgs);
                ft.add(android.R.id.content, mFragment, mTag);
            } else {

                // Compared by identity: passing null or the same Bundle object again leaves the
                // fragment's arguments as they are, while a different Bundle replaces their whole
                // contents.
                if (args != null && args != mArgs) {
                    mArgs = args;
                    // A fragment first created without arguments gets a Bundle to fill.
                    if (mFragment.getArguments() == null) {
                        mFragment.setArguments(new Bundle());
                    }
                    mFragment.getArguments().clear();
                    mFragment.getArguments().putAll(mArgs);
                }

                ft.attach(mFragment);
            }
        }

        public void onTabUnselected(SwichFragWrapper tab, FragmentTransaction ft) {
            if (mFragment != null) {
                ft.detach(mFragment);
            }
        }

        public void onTabReselected(SwichFragWrapper tab, FragmentTransaction ft) {
            Toast.makeText(mActivity, "Reselected!", Toast.LENGTH_SHORT).show();
        }
    }

}

/*
 * Contract for moving between BaseFragment screens by class while remembering the current and the
 * previous one. FragmentHelper hands out the shared implementation, which needs init with the host
 * Activity before any switch.
 */
package com.lenovo.nova.util.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.app.FragmentManager;

@SuppressLint("NewApi")
public interface FragmentOperator {

    public void init(Activity activity, Object... objects);

    public void switchFrgmentByAttached(Class<? extends BaseFragment> currentFragmentClz,
            Class<? extends BaseFragment> toFragmentClz);

    public void switchFrgmentByAttached(Class<? extends BaseFragment> currentFragmentClz,
            Class<? extends BaseFragment> toFragmentClz, Bundle arguments);

    /**
     * In SystemFragment this switches from the current fragment's class back to the last one's.
     */
    public void executeBackup();

    public void pop();

    public void release();

    public BaseFragment getCurrentFragment();

    public BaseFragment getLastFragment();

    public static class FragmentHelper {

        public static FragmentOperator getFragmentOperator(FragmentManager fm) {
            return null;
        }

        public static FragmentOperator getFragmentOperator() {
            return SystemFragment.getInstance();
        }
    }

}

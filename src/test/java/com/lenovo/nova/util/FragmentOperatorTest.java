/*
 * Exercises two fragment operators on a started TestActivity: the older FragMentOperator, which
 * queues transactions from class names and tags, and FragmentOperator, which switches between
 * fragment classes by attaching and detaching them. After each operation the test flushes the
 * fragment manager or idles the main looper, so the transaction has run before isAdded,
 * isDetached, arguments or the back stack are checked. The second test also shows that release
 * followed by init keeps working with the fragment instances the manager already holds.
 */
package com.lenovo.nova.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lenovo.nova.util.fragment.BaseFragment;
import com.lenovo.nova.util.fragment.FragmentOperator;
import com.lenovo.nova.util.fragment.ListFragment;

import org.junit.Test;

/** The fragment operators of 001 (FragMentOperator) and 002 (FragmentOperator -> SystemFragment). */
public class FragmentOperatorTest extends AppTestBase {

    /**
     * Fragment on the old operator's base class that returns a TextView, so it has a view once
     * added.
     */
    public static class OldPage extends FragMentOperator.BaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new TextView(getActivity());
        }
    }

    /**
     * Same as OldPage, but on the BaseFragment used with FragmentOperator.
     */
    public static class Page extends BaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new TextView(getActivity());
        }
    }

    /**
     * Builds a one-entry argument bundle.
     */
    private static Bundle bundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    @Test
    public void oldOperatorAddsReplacesDetachesAndRemoves() {
        TestActivity activity = start();
        FragmentManager fm = activity.getFragmentManager();
        FragMentOperator op = FragMentOperator.FragMentHelper.getFragmentOperator(activity);
        // A commit with nothing queued returns -1.
        assertEquals(-1, op.commit());
        // The bundle becomes the fragment's arguments. When the tag is already added, add with
        // false queues nothing, so commit returns -1; with true, it commits but the tag still maps
        // to the same instance.
        op.add(android.R.id.content, OldPage.class.getName(), "one", bundle("k", "v"), false).commit();
        fm.executePendingTransactions();
        Fragment one = fm.findFragmentByTag("one");
        assertTrue(one.isAdded());
        assertEquals("v", one.getArguments().getString("k"));
        assertEquals(-1, op.add(android.R.id.content, OldPage.class.getName(), "one", null, false).commit());
        op.add(android.R.id.content, OldPage.class.getName(), "one", null, true).commit();
        fm.executePendingTransactions();
        assertSame(one, fm.findFragmentByTag("one"));

        // replace commits by itself; after the flush, "one" is gone and "two" holds the container.
        op.replace(android.R.id.content, Fragment.class.getName(), "two", null);
        fm.executePendingTransactions();
        assertNull(fm.findFragmentByTag("one"));
        Fragment two = fm.findFragmentByTag("two");
        // detech detaches by tag, and remove then drops the fragment from the manager.
        op.detech("two");
        fm.executePendingTransactions();
        assertTrue(two.isDetached());
        op.remove("two");
        fm.executePendingTransactions();
        assertNull(fm.findFragmentByTag("two"));

        fm.beginTransaction().addToBackStack("menu").commit();
        fm.executePendingTransactions();
        // getFragmentInfo lists each back-stack entry as its index, two spaces and its name.
        assertEquals("0  menu\n", op.getFragmentInfo());

        // The old base class by itself creates no view, so getView is null.
        op.add(android.R.id.content, FragMentOperator.BaseFragment.class.getName(), "plain", null, false).commit();
        fm.executePendingTransactions();
        assertNull("a fragment without its own view shows none", fm.findFragmentByTag("plain").getView());
    }

    @Test
    public void systemFragmentSwitchesWithArgumentsAndBack() {
        TestActivity activity = start();
        // The operator comes from a static helper and must be bound to the activity with init
        // before any switch.
        FragmentOperator op = FragmentOperator.FragmentHelper.getFragmentOperator();
        op.init(activity);
        // A null source class just shows the target fragment.
        op.switchFrgmentByAttached(null, ListFragment.class);
        shadowOf(Looper.getMainLooper()).idle();
        ListFragment list = (ListFragment) op.getCurrentFragment();
        assertTrue(list.isAdded());
        // ListFragment's layout starts with the default option button texts and an empty list
        // until an adapter is set.
        assertEquals("option1", list.getOptionBtn1().getText().toString());
        assertEquals("option2", list.getOptionBtn2().getText().toString());
        list.setListAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
        assertEquals(2, list.getListView().getCount());

        // Switching from ListFragment to Page detaches the list instead of removing it, records
        // the list as the last fragment, and passes the bundle to the new Page.
        op.switchFrgmentByAttached(ListFragment.class, Page.class, bundle("page", "2"));
        shadowOf(Looper.getMainLooper()).idle();
        Page page = (Page) op.getCurrentFragment();
        assertEquals("2", page.getArguments().getString("page"));
        assertSame(list, op.getLastFragment());
        assertTrue(list.isDetached());

        // Switching back reuses the same ListFragment instance, reattaches it and gives it the new
        // bundle's values.
        op.switchFrgmentByAttached(Page.class, ListFragment.class, bundle("row", "7"));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(list, op.getCurrentFragment());
        assertEquals("7", list.getArguments().getString("row"));
        assertFalse(list.isDetached());

        // executeBackup returns to the fragment shown before the last switch, here Page, and
        // detaches the list again.
        op.executeBackup();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(page, op.getCurrentFragment());
        assertTrue(list.isDetached());

        activity.getFragmentManager().beginTransaction().addToBackStack("menu").commit();
        shadowOf(Looper.getMainLooper()).idle();
        // pop pops the activity's back stack, leaving it empty.
        op.pop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.getFragmentManager().getBackStackEntryCount());

        // After release and init, switches still find the fragments by class: the list comes back
        // attached and page is detached.
        op.release();
        op.init(activity);
        op.switchFrgmentByAttached(Page.class, ListFragment.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(list, op.getCurrentFragment());
        assertFalse(list.isDetached());
        assertTrue(page.isDetached());
        op.release();
        op.init(activity);
        // After a second release, a bundle still reaches the existing Page instance.
        op.switchFrgmentByAttached(ListFragment.class, Page.class, bundle("item", "after-release"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("after-release", page.getArguments().getString("item"));
    }
}

/*
 * Checks that executeValue in both LayoutParamsUtils classes sets MarginLayoutParams fields by
 * pairing each name with the value at the same index, and that it skips an unknown name and
 * carries on.
 */
package com.lenovo.nova.util;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup.MarginLayoutParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** LayoutParamsUtils.executeValue of both parts; a wrong name is reported and skipped. */
@RunWith(RobolectricTestRunner.class)
public class LayoutParamsUtilsTest {

    @Test
    public void setsTopMarginPastAnUnknownName() {
        MarginLayoutParams old = new MarginLayoutParams(10, 10);
        // Index 0 names no field, so its value 1 is dropped; index 1 sets topMargin to 25.
        LayoutParamsUtils.executeValue(old, new String[] {"noSuchField", LayoutParamsUtils.topMargin},
                new int[] {1, 25});
        assertEquals(25, old.topMargin);

        MarginLayoutParams params = new MarginLayoutParams(10, 10);
        com.lenovo.nova.util.view.LayoutParamsUtils.executeValue(params,
                new String[] {"noSuchField", com.lenovo.nova.util.view.LayoutParamsUtils.topMargin}, new int[] {1, 30});
        assertEquals(30, params.topMargin);
        // Width keeps its constructor value of 10, so only the named field changed.
        assertEquals(10, params.width);
    }
}

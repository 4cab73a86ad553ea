/*
 * Round-trips values through the SaveValue singleton bound to the Robolectric application, in both
 * of its stores, and checks the fallback each lookup gives for a missing key. A second test checks
 * that getKeyByObject finds the field holding a value.
 */
package com.lenovo.nova.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SaveValue in Settings.System and in shared preferences, and getKeyByObject. */
@RunWith(RobolectricTestRunner.class)
public class SaveValueTest {

    /**
     * Its field values are what getKeyByObject searches; volume is boxed so that it can equal the
     * boxed 9 passed in.
     */
    static class Holder {
        String title = "tv";
        Integer volume = 9;
    }

    @Test
    public void roundTripsSettingsAndPreferences() {
        SaveValue save = SaveValue.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(save.save("nova_volume", 42));
        // The saved int comes back from get as decimal text.
        assertEquals("42", save.get("nova_volume"));
        assertEquals(42, save.getInt("nova_volume", 0));
        assertEquals(7, save.getInt("nova_missing", 7));
        assertEquals("none", save.get("nova_missing", "none"));

        save.saveToSharePreferences("count", 5);
        assertEquals(5, save.getIntFromSharePreferences("count"));
        // A missing preference key gives the INVALIDE_VALUE sentinel, not a caller default.
        assertEquals(SaveValue.INVALIDE_VALUE, save.getIntFromSharePreferences("other"));
        assertTrue(save.saveToSharePreferences("win", new Rect(1, 2, 30, 40)));
        assertEquals(new Rect(1, 2, 30, 40), save.getRectFromSharePreferences("win"));
        assertNull(save.getRectFromSharePreferences("other"));
    }

    @Test
    public void namesTheFieldHoldingAValue() {
        assertEquals("volume", SaveValue.getKeyByObject(new Holder(), 9));
        // A value held by no field gives the text null, not a null reference.
        assertEquals("null", SaveValue.getKeyByObject(new Holder(), "radio"));
    }
}

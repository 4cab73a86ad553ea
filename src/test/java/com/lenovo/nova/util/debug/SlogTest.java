/*
 * Checks the slog class in util and the one in util.debug against ShadowLog, first with debug mode
 * on and then off. last fetches the newest entry for a tag, asserts its level and returns its
 * text. The one-argument d of util.debug goes through slog.handler, whose looper is idled before
 * that line is checked.
 */
package com.lenovo.nova.util.debug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.util.Log;

import com.lenovo.nova.util.Applications;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** 001 util.slog and 002 util.debug.slog write through android.util.Log. */
@RunWith(RobolectricTestRunner.class)
public class SlogTest {

    private static String last(String tag, int type) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        ShadowLog.LogItem item = logs.get(logs.size() - 1);
        assertEquals(type, item.type);
        return item.msg;
    }

    @Test
    public void bothPartsLogAndDebugLinesNeedDebugMode() {
        // Set first because the d lines below are expected only while it is on.
        Applications.isInDebugMode = true;
        com.lenovo.nova.util.slog.p("old info");
        // Calls without a tag log under slog.
        assertEquals("old info", last("slog", Log.INFO));
        com.lenovo.nova.util.slog.e("net", "old error");
        assertEquals("old error", last("net", Log.ERROR));
        com.lenovo.nova.util.slog.d("net", "old debug");
        assertEquals("old debug", last("net", Log.DEBUG));

        slog.p("ui", "new info");
        assertEquals("new info", last("ui", Log.INFO));
        slog.e("new error");
        assertEquals("new error", last("slog", Log.ERROR));
        slog.d("queued");
        shadowOf(slog.handler.getLooper()).idle();
        assertEquals("queued", last("slog", Log.DEBUG));

        Applications.isInDebugMode = false;
        slog.d("ui", "dropped");
        com.lenovo.nova.util.slog.d("ui", "dropped");
        // With debug mode off neither d call adds to the ui tag, so its newest entry is still the
        // info line.
        assertEquals("new info", last("ui", Log.INFO));
        // The flag is static, so it is restored for any later test in the same run.
        Applications.isInDebugMode = true;
    }
}

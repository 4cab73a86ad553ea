/*
 * Checks that the log helpers reach android.util.Log with the expected tag, level and text, as
 * recorded by Robolectric's ShadowLog. Because last returns only the newest entry for a tag, each
 * assertion must directly follow the call it checks.
 */
package com.lenovo.nova.util.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.lenovo.nova.util.MyLog;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** mylog, MyOldLog, 001 MyLog and both PerformanceRecorder write through android.util.Log. */
@RunWith(RobolectricTestRunner.class)
public class LogsTest {

    /**
     * Throws if the tag has no entries, since the index would be -1.
     */
    private static ShadowLog.LogItem last(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1);
    }

    @Test
    public void linesReachTheLogWithTheirLevel() {
        mylog.i("nova", "info line");
        assertEquals(Log.INFO, last("nova").type);
        assertEquals("info line", last("nova").msg);
        mylog.d("nova", "debug line");
        assertEquals(Log.DEBUG, last("nova").type);
        mylog.e("nova", "error line");
        assertEquals(Log.ERROR, last("nova").type);

        MyOldLog.p("old");
        assertEquals(Log.INFO, last("scenic").type);
        // The message carries a prefix ending in a closing parenthesis and two spaces before the
        // text.
        assertTrue(last("scenic").msg.endsWith(")  old"));
        MyOldLog.w("old warning");
        assertEquals(Log.WARN, last("scenic").type);
        MyOldLog.e("old failure");
        assertEquals(Log.ERROR, last("scenic").type);
        assertTrue(last("scenic").msg.endsWith(")  old failure"));
        MyLog.p(null);
        // A null message logs as the word null, with three spaces after the parenthesis instead of
        // two.
        assertTrue(last("scenic").msg.endsWith(")   null"));
    }

    @Test
    public void performanceRecordersLogTheirCost() {
        new PerformanceRecorder("load").end();
        // The message is the name, cost, the elapsed milliseconds, then ms.
        assertTrue(last("PerformanceRecorder").msg.matches("load cost \\d+ ms"));
        new com.lenovo.nova.util.PerformanceRecorder(null).end();
        // A null name leaves the message starting with the space before cost.
        assertTrue(last("PerformanceRecorder").msg.matches(" cost \\d+ ms"));
        assertEquals(Log.DEBUG, last("PerformanceRecorder").type);
    }
}

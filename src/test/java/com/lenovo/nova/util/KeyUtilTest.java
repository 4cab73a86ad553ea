/*
 * Classifies a fixed set of key codes with both KeyUtil classes, compares each result to an
 * expected symbol string, and then checks the action-up and action-down tests on one KeyEvent.
 * Each predicate adds one symbol in a fixed order, so "U*|" means isUp, isDirectionKey and
 * isUpOrDown were true and every other predicate was false.
 */
package com.lenovo.nova.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Key-code checks of 001 util.KeyUtil and 002 util.view.KeyUtil. */
@RunWith(RobolectricTestRunner.class)
public class KeyUtilTest {

    /**
     * Parallel arrays: KINDS[i] is the expected string for CODES[i]. Enter gives "OE" (both isOk
     * and isEnter), Back and Escape both give "B", code 265 matches only isVoice, and Space
     * matches no predicate.
     */
    private static final int[] CODES = {KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN,
            KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_BACK,
            KeyEvent.KEYCODE_ESCAPE, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_DEL, 265, KeyEvent.KEYCODE_SPACE};
    private static final String[] KINDS = {"U*|", "D*|", "L*-", "R*-", "OE", "B", "B", ".", "X", "V", ""};

    /**
     * Appends one symbol per true predicate of the first part's KeyUtil, in the same order kind002
     * uses, so both results are checked against one table.
     */
    private static String kind001(int c) {
        return (KeyUtil.isUp(c) ? "U" : "") + (KeyUtil.isDown(c) ? "D" : "") + (KeyUtil.isLeft(c) ? "L" : "")
                + (KeyUtil.isRight(c) ? "R" : "") + (KeyUtil.isOk(c) ? "O" : "") + (KeyUtil.isEnter(c) ? "E" : "")
                + (KeyUtil.isBack(c) ? "B" : "") + (KeyUtil.isdot(c) ? "." : "") + (KeyUtil.isDelete(c) ? "X" : "")
                + (KeyUtil.isVoice(c) ? "V" : "") + (KeyUtil.isDirectionKey(c) ? "*" : "")
                + (KeyUtil.isUpOrDown(c) ? "|" : "") + (KeyUtil.isLeftOrRight(c) ? "-" : "");
    }

    private static String kind002(int c) {
        return (com.lenovo.nova.util.view.KeyUtil.isUp(c) ? "U" : "")
                + (com.lenovo.nova.util.view.KeyUtil.isDown(c) ? "D" : "")
                + (com.lenovo.nova.util.view.KeyUtil.isLeft(c) ? "L" : "")
                + (com.lenovo.nova.util.view.KeyUtil.isRight(c) ? "R" : "")
                + (com.lenovo.nova.util.view.KeyUtil.isOk(c) ? "O" : "")
                + (com.lenovo.nova.util.view.KeyUtil.isEnter(c) ? "E" : "")
                + (com.lenovo.nova.util.view.KeyUtil.isBack(c) ? "B" : "")
                + (com.lenovo.nova.util.view.KeyUtil.isdot(c) ? "." : "")
                + (com.lenovo.nova.util.view.KeyUtil.isDelete(c) ? "X" : "")
                + (com.lenovo.nova.util.view.KeyUtil.isVoice(c) ? "V" : "")
                + (com.lenovo.nova.util.view.KeyUtil.isDirectionKey(c) ? "*" : "")
                + (com.lenovo.nova.util.view.KeyUtil.isUpOrDown(c) ? "|" : "")
                + (com.lenovo.nova.util.view.KeyUtil.isLeftOrRight(c) ? "-" : "");
    }

    @Test
    public void bothPartsSortKeyCodesAndActions() {
        for (int i = 0; i < CODES.length; i++) {
            // keyCodeToString names the failing code in the assertion message.
            assertEquals(KeyEvent.keyCodeToString(CODES[i]), KINDS[i], kind001(CODES[i]));
            assertEquals(KeyEvent.keyCodeToString(CODES[i]), KINDS[i], kind002(CODES[i]));
        }
        // An ACTION_UP Enter event must pass isActionUp and fail isActionDown in both classes.
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER);
        assertTrue(KeyUtil.isActionUp(up) && com.lenovo.nova.util.view.KeyUtil.isActionUp(up));
        assertFalse(KeyUtil.isActionDown(up) || com.lenovo.nova.util.view.KeyUtil.isActionDown(up));
    }
}

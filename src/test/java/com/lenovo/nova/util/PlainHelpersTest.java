package com.lenovo.nova.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** J48: Binery, StringUtil and StreamUtil. */
public class PlainHelpersTest {

    @Test
    public void bineryConvertsAndGroupsDigits() {
        Binery binery = new Binery();
        assertEquals(255, binery.toDecimal("ff", 16));
        assertEquals("000000ff", binery.decimalToHex(255));
        assertEquals("11111111 00", binery.decimalToBinTo(1020));
    }

    @Test
    public void stringUtilChecksEmptyAndNumbers() {
        assertTrue(StringUtil.isStringEmpty((CharSequence) " \t"));
        assertFalse(StringUtil.isStringEmpty((CharSequence) " a "));
        assertTrue(StringUtil.isNumber("-12"));
        assertFalse(StringUtil.isNumber("2147483648"));
        assertEquals(java.util.Arrays.asList("a", "b"), StringUtil.arrayToList(new String[] {"a", "b"}));
    }

    @Test
    public void streamUtilJoinsLinesUntilTheHelperFinishes() {
        String text = "one\ntwo\nstop\nafter";
        final int[] seen = {0};
        String joined = new StreamUtil().convertStreamToString(
                new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)),
                new StreamUtil.OnReadStreamHelper() {
                    String last;

                    public void onReaderLine(String line) {
                        last = line;
                        seen[0]++;
                    }

                    public boolean isFinish() {
                        return "stop".equals(last);
                    }
                });
        assertEquals("onetwo", joined);
        assertEquals(3, seen[0]);
    }
}

/*
 * Checks four small helpers by their returned values under the Robolectric runner: number base
 * conversion with digit grouping, collection intersection, building a URL query and printing
 * items, string emptiness and int parsing, and joining stream lines with an early stop. Each test
 * builds its own inputs and asserts either on results or on what a callback received. The tests
 * share no state, so they can run in any order.
 */
package com.lenovo.nova.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lenovo.nova.util.collection.Collections;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Binery, Collections, StringUtil and StreamUtil. */
@RunWith(RobolectricTestRunner.class)
public class PlainHelpersTest {

    @Test
    public void bineryConvertsAndGroupsDigits() {
        Binery binery = new Binery();
        assertEquals(255, binery.toDecimal("ff", 16));
        // 255 is ff, and the expected text is zero-padded to eight hex digits, the width of a
        // 32-bit int.
        assertEquals("000000ff", binery.decimalToHex(255));
        // 1020 is 1111111100 in binary; the space falls after the first eight digits, so grouping
        // counts from the left.
        assertEquals("11111111 00", binery.decimalToBinTo(1020));
    }

    @Test
    public void collectionsIntersectJoinAndShow() {
        List<Integer> smallest = new ArrayList<Integer>(Arrays.asList(1, 2, 3));
        Collection<Integer> common = new Collections().intersection(new ArrayList<Integer>(Arrays.asList(1, 2, 3, 4)),
                smallest, new HashSet<Integer>(Arrays.asList(2, 3, 8, 9)));
        // assertSame expects the three-element list, the smallest input, to be trimmed in place
        // and returned, not a new collection.
        assertSame(smallest, common);
        // Only 2 and 3 occur in all three inputs; 1 is absent from the set.
        assertEquals(Arrays.asList(2, 3), common);

        // LinkedHashMap keeps insertion order, so q precedes n in the expected query.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("q", "a b");
        params.put("n", "1");
        // Form encoding turns the space in a b into a plus sign.
        assertEquals("q=a+b&n=1", Collections.mapToUrl(params, "UTF-8"));

        final List<String> seen = new ArrayList<String>();
        // Each item is expected on its own line, and onItem must see every item in order.
        assertEquals("x\ny\n", Collections.showCollection(Arrays.asList("x", "y"),
                new Collections.OnShowCollectionHelper<String>() {
                    public void onItem(String e) {
                        seen.add(e);
                    }

                    public boolean onCloseInternalPrint() {
                        return true;
                    }
                }));
        assertEquals(Arrays.asList("x", "y"), seen);
    }

    @Test
    public void stringUtilChecksEmptyAndNumbers() {
        // Whitespace alone counts as empty, while text around spaces does not; the cast selects
        // the CharSequence overload.
        assertTrue(StringUtil.isStringEmpty((CharSequence) " \t"));
        assertFalse(StringUtil.isStringEmpty((CharSequence) " a "));
        assertTrue(StringUtil.isNumber("-12"));
        // 2147483648 is one past Integer.MAX_VALUE, so the check must parse the value as an int,
        // not merely test for digits.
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
                        // Turns true right after the line stop has been handed over.
                        return "stop".equals(last);
                    }
                });
        // Lines join without separators, stop itself is left out, and after never reaches the
        // helper, so onReaderLine ran three times.
        assertEquals("onetwo", joined);
        assertEquals(3, seen[0]);
    }
}

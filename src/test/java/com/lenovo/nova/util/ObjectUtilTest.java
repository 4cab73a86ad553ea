/*
 * Checks that showObjectField in both ObjectUtil classes produces the same text table of an
 * object's no-argument getters and, when isShowField is on, its fields, with object-valued members
 * nested and a chain of field names followed. Both static isShowField switches are reset after
 * each test, so the getter-only default output does not depend on test order.
 */
package com.lenovo.nova.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ObjectUtil.showObjectField tables in both parts. */
@RunWith(RobolectricTestRunner.class)
public class ObjectUtilTest {

    static class Inner {
        int depth = 2;
    }

    static class Item {
        String name = "ab";
        Inner inner = new Inner();

        int getCount() {
            return 3;
        }
    }

    /**
     * Holder has an object field, a null field, a getter that takes an argument and an is-getter.
     */
    static class Holder {
        Item item = new Item();
        Inner none;

        String getLabel(String prefix) {
            return prefix;
        }

        boolean isFull() {
            return true;
        }
    }

    @After
    public void restoreSwitches() {
        ObjectUtil.isShowField = false;
        com.lenovo.nova.util.debug.ObjectUtil.isShowField = false;
    }

    @Test
    public void tablesGetterRowsAndNestsObjectFields() {
        Item item = new Item();
        String getters = ObjectUtil.showObjectField(item);
        // With isShowField off, only getter rows appear, each made of the R--ReturnType: marker,
        // the type, the name and the value.
        assertEquals("R--ReturnType: int getCount 3 \n", getters);
        assertEquals(getters, com.lenovo.nova.util.debug.ObjectUtil.showObjectField(item));

        ObjectUtil.isShowField = true;
        com.lenovo.nova.util.debug.ObjectUtil.isShowField = true;
        // A null name array means no chain, so the whole table is printed: the String field comes
        // first, and Inner's depth row is nested with a one-space indent between the inner row and
        // getCount.
        String all = ObjectUtil.showObjectField(item, (String[]) null);
        assertEquals(all, com.lenovo.nova.util.debug.ObjectUtil.showObjectField(item, (String[]) null));
        assertTrue(all.startsWith("F--FieldType:  java.lang.String                          name     ab "));
        int nested = all.indexOf("\n F--FieldType: int depth 2 \n");
        assertTrue(all.indexOf(" inner ") < nested && nested < all.indexOf("getCount"));

        // Naming a field prints the name in brackets and then only the table of that field's
        // value.
        String chain = "[inner]\nF--FieldType: int depth 2 \n";
        assertEquals(chain, ObjectUtil.showObjectField(item, "inner"));
        assertEquals(chain, com.lenovo.nova.util.debug.ObjectUtil.showObjectField(item, "inner"));
    }

    @Test
    public void nestsWithoutFieldRowsSkipsGettersWithArgumentsAndShowsANullEnd() {
        Holder holder = new Holder();
        // With fields hidden, Holder shows isFull and then item's getter nested under it; getLabel
        // is left out because it takes an argument.
        String all = "R--ReturnType: boolean isFull true \n\n R--ReturnType: int getCount 3 \n\n";
        assertEquals(all, ObjectUtil.showObjectField(holder, (String[]) null));
        assertEquals(all, com.lenovo.nova.util.debug.ObjectUtil.showObjectField(holder, (String[]) null));
        // Following a null field prints its bracketed name and then null.
        assertEquals("[none]\nnull", ObjectUtil.showObjectField(holder, "none"));
        assertEquals("[none]\nnull", com.lenovo.nova.util.debug.ObjectUtil.showObjectField(holder, "none"));
    }
}

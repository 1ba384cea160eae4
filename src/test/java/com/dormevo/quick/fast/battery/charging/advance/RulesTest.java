/*
 * Plain JUnit checks, with no Android runtime, of the static helpers Utills.size,
 * Utills.duplicateCheck, Utills.contain and Splash.sortbysize, plus ItemSizeCompare.
 */
package com.dormevo.quick.fast.battery.charging.advance;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * The list and number rules the screens rest on.
 */
public class RulesTest {

    @Test
    public void sizeSplitsOnCommaBeforeDotIntoTwoSlots() {
        // A comma is preferred over a dot as the separator: "3,5.1" gives "3" and "5.1". Only two
        // slots exist, so "1.2.3" keeps "1" and "2", and "12" leaves the second slot null.
        assertArrayEquals(new String[]{"11", "67"}, Utills.size("11.67"));
        assertArrayEquals(new String[]{"3", "5"}, Utills.size("3,5"));
        assertArrayEquals(new String[]{"3", "5.1"}, Utills.size("3,5.1"));
        assertArrayEquals(new String[]{"12", null}, Utills.size("12"));
        assertArrayEquals(new String[]{"1", "2"}, Utills.size("1.2.3"));
    }

    @Test
    public void duplicateCheckAndContainAnswerOppositely() {
        ArrayList<RunningItem> list = new ArrayList<>();
        // duplicateCheck answers 2 when the package is present and 1 when absent, contain the
        // reverse. "COM.B" matches "com.b", so both compare case-insensitively, and an empty list
        // counts as absent.
        assertEquals(1, Utills.duplicateCheck(list, "com.a"));
        assertEquals(2, Utills.contain(list, "com.a"));
        list.add(item("com.a", 0));
        list.add(item("com.b", 0));
        assertEquals(2, Utills.duplicateCheck(list, "COM.B"));
        assertEquals(1, Utills.contain(list, "COM.B"));
        assertEquals(1, Utills.duplicateCheck(list, "com.c"));
        assertEquals(2, Utills.contain(list, "com.c"));
    }

    @Test
    public void sortBySizeOrdersLargestFirstAndLeavesTheListAlone() {
        // Sizes 1, 30, 20, 20 come back as 30, 20, 20, 1 while the input still starts with "s", so
        // sortbysize sorts a new list. Equal sizes compare to 0, and an empty input returns an
        // empty list.
        ArrayList<RunningItem> list = new ArrayList<>(Arrays.asList(item("s", 1), item("l", 30), item("m", 20), item("m2", 20)));
        ArrayList<RunningItem> sorted = Splash.sortbysize(list);
        assertEquals("s", list.get(0).getPak());
        assertEquals(Arrays.asList(30L, 20L, 20L, 1L), Arrays.asList(sorted.get(0).getSize(), sorted.get(1).getSize(), sorted.get(2).getSize(), sorted.get(3).getSize()));
        assertEquals(0, new ItemSizeCompare().compare(item("a", 5), item("b", 5)));
        assertEquals(Collections.emptyList(), Splash.sortbysize(new ArrayList<RunningItem>()));
    }

    private static RunningItem item(String pak, long size) {
        RunningItem item = new RunningItem();
        item.setPak(pak);
        item.setSize(size);
        return item;
    }
}

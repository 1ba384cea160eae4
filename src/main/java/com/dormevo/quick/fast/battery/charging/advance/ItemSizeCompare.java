package com.dormevo.quick.fast.battery.charging.advance;

import java.util.Comparator;

/**
 * Sorts RunningItem by getSize() in descending order, so the largest comes first. Equal sizes compare
 * as 0.
 */
public class ItemSizeCompare implements Comparator<RunningItem> {

    @Override
    public int compare(RunningItem item, RunningItem item1) {
        if (item.getSize() == item1.getSize())
            return 0;
        else if (item.getSize() < item1.getSize())
            return 1;
        else
            return -1;
    }

}

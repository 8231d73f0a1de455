/*
 * Draws random integers and random list positions that prefer items not yet shown: getPosition
 * picks an index with getNum and redraws recursively while it hits a shown item and hasUnshown
 * still finds an unshown one.
 */
package com.galrelin.weekaquas.tools;

import com.galrelin.weekaquas.adapter.BluetoothDialogAdapter;

import java.util.Random;

public class NumberTools {

    public static int getNum(int startNum, int endNum) {
        if (endNum > startNum) {
            Random random = new Random();
            // The result lies in [startNum, endNum); getNum(0, 3) gives 0, 1 or 2.
            return random.nextInt(endNum - startNum) + startNum;
        }
        return startNum;
    }

    public static int getPosition(BluetoothDialogAdapter adapter) {
        int size = adapter.getData().size();
        int position = NumberTools.getNum(0, size);
        if (size > 0 && adapter.getItem(position).isShow() && hasUnshown(adapter, size)) {
            position = getPosition(adapter);
        }
        return position;
    }

    private static boolean hasUnshown(BluetoothDialogAdapter adapter, int size) {
        for (int i = 0; i < size; i++) {
            if (!adapter.getItem(i).isShow()) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Supplies a two-level hour and minute wheel picker with zero-padded text options: "00" to "23" on
 * the first wheel and "00" to "59" on the second. The minute list is the same for every hour, and
 * the third level is hidden and empty.
 */
package com.galrelin.weekaquas.entity;

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 定时关掉设置：时分
 */
public class TimerData implements LinkageProvider {
    /**
     * Filled by the constructor and returned directly by the getters, so a caller that edits a
     * returned list changes what the picker shows.
     */
    List<String> hours = new ArrayList<>();
    List<String> minutes = new ArrayList<>();

    public TimerData() {
        hours.clear();
        minutes.clear();
        for (int i = 0; i < 24; i++) {
            hours.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        for (int j = 0; j < 60; j++) {
            minutes.add(j < 10 ? "0" + j : String.valueOf(j));
        }
    }

    public List<String> getHours() {
        return hours;
    }
    public List<String> getMinutes() {
        return minutes;
    }

    @Override
    public List<String> provideFirstData() {
        return hours;
    }

    @Override
    public List<String> linkageSecondData(int firstIndex) {
        return minutes;
    }

    @Override
    public List<?> linkageThirdData(int firstIndex, int secondIndex) {
        return new ArrayList<>();
    }

    /**
     * Matches on the value's string form, so "07" gives 7 but the Integer 7 gives -1, because its
     * toString is "7", not "07"; null or no match gives -1.
     */
    @Override
    public int findFirstIndex(Object firstValue) {
        if (firstValue == null) {
            return -1;
        }
        int size = hours.size();
        for (int i = 0; i < size; i++) {
            if (hours.get(i).equals(firstValue.toString())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * firstIndex does not change the result because every hour shares the minute list; for
     * example, 45 or "45" gives 45, but 5 gives -1.
     */
    @Override
    public int findSecondIndex(int firstIndex, Object secondValue) {
        if (secondValue == null) {
            return -1;
        }
        List<?> numbers = linkageSecondData(firstIndex);
        int size = numbers.size();
        for (int j = 0; j < size; j++) {
            if (numbers.get(j).equals(secondValue.toString())) {
                return j;
            }
        }
        return -1;
    }

    /**
     * Returns 0 because no third-level data exists.
     */
    @Override
    public int findThirdIndex(int firstIndex, int secondIndex, Object thirdValue) {
        return 0;
    }

    @Override
    public boolean firstLevelVisible() {
        return true;
    }

    @Override
    public boolean thirdLevelVisible() {
        return false;
    }
}

/*
 * Tests a time edited at index pos against the other AdvancedSetting entries, skipping pos itself.
 */
package com.galrelin.weekaquas.tools

import com.galrelin.weekaquas.entity.AdvancedSetting

object TimeTools {
    /**
     * 检测起始时间
     */
    fun checkStartTime(time: Int, list: List<AdvancedSetting>, pos: Int): Boolean {
        var isTimeInRange = false

        for (i in list.indices) {
            if (i == pos) {
                continue
            }

            // Ranges are half-open, so with another entry 60..120, a time of 90 returns true and
            // 120 returns false.
            if (time in list[i].startTime until list[i].endTime) {
                isTimeInRange = true
                break
            }
        }

        return isTimeInRange
    }


    fun checkEndTime(startTime: Int, endTime: Int, list: List<AdvancedSetting>, pos: Int): Boolean {
        var isTimeInRange = false
        for (i in list.indices) {
            if (i == pos) {
                continue
            }
            // With startTime 100, endTime 200 and another entry 60..120, 60 falls outside 100..199
            // but 120 lies in 101..200, giving true.
            if (list[i].startTime in startTime until endTime
                || list[i].endTime in startTime + 1..endTime
            ) {
                isTimeInRange = true
                break
            }
        }

        return isTimeInRange
    }

}

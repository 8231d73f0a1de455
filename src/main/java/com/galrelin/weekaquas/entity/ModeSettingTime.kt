/*
 * Room entity keyed by a string id, storing start and end times, a type and a rampTime.
 */
package com.galrelin.weekaquas.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class ModeSettingTime {
    @PrimaryKey
    var id = ""
    @ColumnInfo(name = "tankId")
    var keys = ""
    var startTime = 0
    var endTime = 0
    var type = 0
    var rampTime = 0
}

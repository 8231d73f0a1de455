/*
 * Room table row holding a start and end time, a power value, a mode name, id and type, and a
 * spectral settings string; toString prints every field.
 */
package com.galrelin.weekaquas.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class AdvancedSetting {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    /**
     * Stored in the column tankId, so SQL queries must use that name, not keys.
     */
    @ColumnInfo(name = "tankId")
    var keys = ""
    var startTime = 0
    var endTime = 0
    var power = 0
    var modeName = ""
    var modeId = ""
    var modeType = 0
    var spectralSettings =""
    override fun toString(): String {
        return "AdvancedSetting(id=$id, keys='$keys', startTime=$startTime, endTime=$endTime, power=$power, modeName='$modeName', modeId='$modeId', modeType=$modeType, spectralSettings='$spectralSettings')"
    }
}

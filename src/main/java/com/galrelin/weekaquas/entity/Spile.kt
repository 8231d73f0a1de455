/*
 * Room entity in table spilelist whose primary key is the pair lightkey and id, so one id may
 * repeat under different keys.
 */
package com.galrelin.weekaquas.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "spilelist", primaryKeys = ["lightkey", "id"])
class Spile {
    var index: Int = 0
    /**
     * Stored as the column lightkey, one half of the composite primary key.
     */
    @ColumnInfo(name = "lightkey")
    var key: String = ""
    var id: String = ""
    var name: String = ""
    var time: Int = 0
    @ColumnInfo(name = "switch")
    var isOpen: Boolean = false
    var timeStr = ""
    override fun toString(): String {
        return "Spile(index=$index, key='$key', id='$id', name='$name', time=$time, isOpen=$isOpen, timeStr='$timeStr')"
    }
}

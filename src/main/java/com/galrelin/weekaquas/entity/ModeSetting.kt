package com.galrelin.weekaquas.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class ModeSetting {
    @PrimaryKey
    var id = ""
    @ColumnInfo(name = "tankId")
    var keys = ""
    var name = ""
    var isOpen = false//是否模式已經開啟運作
    var type = 0
    // Falls with each row made, so "order by timeTemp desc" lists a set in the order it was made.
    var timeTemp = -System.nanoTime()

    /**
     * String fields are quoted, so empty values show as '' in the output.
     */
    override fun toString(): String {
        return "ModeSetting(id='$id', keys='$keys', name='$name', isOpen=$isOpen, type=$type)"
    }
}

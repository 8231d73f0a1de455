package com.galrelin.weekaquas.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/** A tank; type 1 is the list's add entry, which is never stored. */
@Entity(tableName = "fishtank")
class FishTank {
    @PrimaryKey
    var id: Long = 0
    var name = ""
    var type = 0
    var length = 0
    var width = 0
    var height = 0
    @Ignore
    var isChoose = false
}

package com.galrelin.weekaquas.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Times are plain Ints starting at 0; no order between them is enforced.
 */
@Entity
class Freshwater01 {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    var chooseId = 0
    var superId = ""
    var startTime = 0
    var endTime = 0
    var timeOpen = false
}

package com.galrelin.weekaquas.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One channel of a mode's spectrum: the rows of a mode share keys and come in weight order. */
@Entity(tableName = "modekey")
class SpectralSetting {
    @PrimaryKey
    var id: Long = 0
    var keys = ""
    var weight = 0
    var pos = 0
    var type = 0
    var color = 0
    var percent = 0.0
    var oldPercent = 0.0
}

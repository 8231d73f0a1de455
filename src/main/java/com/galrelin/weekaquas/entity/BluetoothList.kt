/*
 * Room entity for one saved device row, keyed by key, with a timestamp and several state flags.
 */
package com.galrelin.weekaquas.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
class BluetoothList {
    var deviceId: String = ""
    /**
     * Stored in the column tankId.
     */
    @ColumnInfo(name = "tankId")
    var id: String = ""
    var deviceName: String = ""
    @PrimaryKey
    var key: String = ""
    var isOnline: Boolean = false
    /**
     * Not persisted by Room, so it comes back false whenever rows are read again.
     */
    @Ignore
    var isEdit: Boolean = false
    var isChoose: Boolean = false
    @ColumnInfo(name = "timeTemp")
    var time: Long = 0
    var target: String = ""
    var deviceType: Int = 0
    var openKey: Int = 0
}

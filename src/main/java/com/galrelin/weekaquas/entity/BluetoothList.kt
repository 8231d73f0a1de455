package com.galrelin.weekaquas.entity

/**
 * Every field has a non-null default, so an unfilled entry is never null.
 */
class BluetoothList {
    var deviceId: String = ""
    var id: String = ""
    var deviceName: String = ""
    var key: String = ""
    var isOnline: Boolean = false
    var isEdit: Boolean = false
    var isChoose: Boolean = false
    var time: Long = 0
    var target: String = ""
    var deviceType: Int = 0
    var openKey: Int = 0
}

/*
 * Plain holder for a show flag together with a device and a target.
 */
package com.galrelin.weekaquas.entity

import com.clj.fastble.data.BleDevice

class BluetoothDialog {
    var isShow = false
    var bleDevice: BleDevice? = null
    var target: String? = null
}

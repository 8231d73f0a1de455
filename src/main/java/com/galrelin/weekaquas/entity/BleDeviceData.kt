/*
 * Plain holder pairing a FastBle device with a target string; both may be null.
 */
package com.galrelin.weekaquas.entity

import com.clj.fastble.data.BleDevice

class BleDeviceData {
    var bleDevice: BleDevice? = null
    var target: String? = null
}

/*
 * Room row keyed by Bluetooth address, storing service and write UUIDs with their names as
 * strings.
 */
package com.galrelin.weekaquas.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class DeviceConnect {
    var bleDevice: String = ""
    var bluetoothDevice: String = ""
    @PrimaryKey
    var address: String = ""//連接的藍牙地址
    var uuidServiceName = ""
    var uuidService = ""//服務uuid
    var uuidWriteName = ""
    var uuidWrite = ""//寫入uuid
}

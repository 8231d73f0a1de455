package com.galrelin.weekaquas.entity

/**
 * Every field is a plain string defaulting to empty; none is validated here.
 */
class DeviceConnect {
    var bleDevice: String = ""
    var bluetoothDevice: String = ""
    var address: String = ""//連接的藍牙地址
    var uuidServiceName = ""
    var uuidService = ""//服務uuid
    var uuidWriteName = ""
    var uuidWrite = ""//寫入uuid
}

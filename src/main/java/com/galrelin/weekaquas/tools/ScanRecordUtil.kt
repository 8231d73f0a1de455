package com.galrelin.weekaquas.tools

import android.os.ParcelUuid
import java.util.UUID

/** Reads a raw BLE advertisement: its service UUIDs, and the bytes as hex text. */
object ScanRecordUtil {

    class ScanRecord(val serviceUuids: List<ParcelUuid>)

    /** The service UUID lists (AD types 0x02 to 0x07) of the record's AD structures. */
    fun parseFromBytes(scanRecord: ByteArray?): ScanRecord {
        val uuids = ArrayList<ParcelUuid>()
        val bytes = scanRecord ?: ByteArray(0)
        var i = 0
        while (i < bytes.size) {
            val length = bytes[i].toInt() and 0xFF
            if (length == 0 || i + length >= bytes.size) break
            val size = when (bytes[i + 1].toInt() and 0xFF) {
                0x02, 0x03 -> 2
                0x04, 0x05 -> 4
                0x06, 0x07 -> 16
                else -> 0
            }
            var j = i + 2
            while (size > 0 && j + size <= i + 1 + length) {
                uuids.add(ParcelUuid(uuidAt(bytes, j, size)))
                j += size
            }
            i += length + 1
        }
        return ScanRecord(uuids)
    }

    /** AD fields are little-endian; 16- and 32-bit UUIDs sit in the Bluetooth base UUID. */
    private fun uuidAt(bytes: ByteArray, start: Int, size: Int): UUID {
        val hex = bytesToHex(bytes.copyOfRange(start, start + size).reversedArray())
        return if (size == 16) {
            UUID.fromString(hex.replace(Regex("(.{8})(.{4})(.{4})(.{4})(.{12})"), "$1-$2-$3-$4-$5"))
        } else {
            UUID.fromString(hex.padStart(8, '0') + "-0000-1000-8000-00805F9B34FB")
        }
    }

    fun bytesToHex(bytes: ByteArray?): String =
        bytes?.joinToString("") { String.format("%02X", it.toInt() and 0xFF) } ?: ""
}

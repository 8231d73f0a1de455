/*
 * Converts between hex strings and byte arrays, two characters per byte, accepting lowercase input
 * and producing lowercase, zero-padded output.
 */
package com.galrelin.weekaquas.tools

import java.util.Locale

object ByteUtils {


    fun hexStringToBytes(hexString: String) :ByteArray{
        val hexString = hexString.uppercase(Locale.getDefault())
        val length = hexString.length / 2
        val hexChars = hexString.toCharArray()
        val d = ByteArray(length)
        for (i in 0 until length) {
            val pos = i * 2
            // The high nibble is shifted left four bits and OR-ed with the low one, so "1F" gives
            // 1 shl 4 or 15 = 31; an odd trailing character is dropped by length / 2.
            d[i] = (charToByte(hexChars[pos]).toInt() shl 4 or charToByte(hexChars[pos + 1]).toInt()).toByte()
        }
        return d
    }

    fun bytesToHexString(src: ByteArray):String {
        val stringBuilder = StringBuilder("")
        for (i in src.indices) {
            val v: Int = src[i].toInt() and 0xFF
            val hv = Integer.toHexString(v)
            stringBuilder.append(if (hv.length < 2) "0$hv" else hv)
        }
        return stringBuilder.toString()
    }


    private fun charToByte(c: Char): Byte {
        return "0123456789ABCDEF".indexOf(c).toByte()
    }
}

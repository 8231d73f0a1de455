/*
 * Holds string constants shared across the app: a base URL, a run of numeric code strings and two
 * voltage labels.
 */
package com.galrelin.weekaquas.base

object Contacts {
    const val JAY_KAY_URL = "http://www.lighting-vendor.example/app"
    const val WEK = "5746"
    const val HJ = "5745"
    const val FOUR = "5747"
    const val FIVE = "5748"
    const val SIX = "5749"
    const val SEVEN = "5750"
    const val EIGHT = "5751"
    const val NINE = "5752"
    const val V24 = "V24"
    const val V36 = "V36"
}

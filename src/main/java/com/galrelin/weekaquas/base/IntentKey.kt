package com.galrelin.weekaquas.base

/**
 * Collects the keys for putting and reading Intent extras. They sit in the companion object, so
 * callers can write IntentKey.NAME without an instance.
 */
interface IntentKey {

    companion object {
        const val NAME = "name"
        const val ADDRESS = "address"
        const val TIME = "time"
        const val ADDRESSES = "addresses"
        const val TITLE = "title"

        const val TYPE = "type"
        const val ID = "id"
        const val URL ="url"
        const val VOLTAGE ="Voltage"
        const val ONLINE ="Online"
    }

}

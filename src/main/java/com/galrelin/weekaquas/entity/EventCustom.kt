/*
 * Plain holder pairing an id string with a list of SpectralSetting values.
 */
package com.galrelin.weekaquas.entity

class EventCustom {
    var id: String = ""
    var values: List<SpectralSetting> = ArrayList()

}

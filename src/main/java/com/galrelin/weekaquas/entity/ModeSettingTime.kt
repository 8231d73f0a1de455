package com.galrelin.weekaquas.entity

/**
 * Both times default to 0; nothing ties endTime to startTime.
 */
class ModeSettingTime {
    var id = ""
    var keys = ""
    var startTime = 0
    var endTime = 0
    var type = 0
    var rampTime = 0
}

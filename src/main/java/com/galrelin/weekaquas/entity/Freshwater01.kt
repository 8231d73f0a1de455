package com.galrelin.weekaquas.entity

/**
 * Times are plain Ints starting at 0; no order between them is enforced.
 */
class Freshwater01 {
    var id: Long = 0
    var chooseId = 0
    var superId = ""
    var startTime = 0
    var endTime = 0
    var timeOpen = false
}

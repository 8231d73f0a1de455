package com.galrelin.weekaquas.entity

/** Progress of a scan: state 0 started, 1 a light found, 2 finished, with the count. */
class ScanState {
    var state = 0
    var size = 0
    var connect = false
    val isConnect get() = connect
}

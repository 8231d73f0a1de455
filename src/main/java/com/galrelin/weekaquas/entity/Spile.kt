package com.galrelin.weekaquas.entity

class Spile {
    var index: Int = 0
    var key: String = ""
    var id: String = ""
    var name: String = ""
    var time: Int = 0
    var isOpen: Boolean = false
    /**
     * Stored apart from time; nothing here keeps the two in step.
     */
    var timeStr = ""
    override fun toString(): String {
        return "Spile(index=$index, key='$key', id='$id', name='$name', time=$time, isOpen=$isOpen, timeStr='$timeStr')"
    }
}

package com.galrelin.weekaquas.entity

class ModeSetting {
    var id = ""
    var keys = ""
    var name = ""
    var isOpen = false//是否模式已經開啟運作
    var type = 0

    /**
     * String fields are quoted, so empty values show as '' in the output.
     */
    override fun toString(): String {
        return "ModeSetting(id='$id', keys='$keys', name='$name', isOpen=$isOpen, type=$type)"
    }
}

package com.galrelin.weekaquas.entity

/** A preset tank size offered on the add-tank screen. */
class AddTank {
    var isChoose = false
    var length = 0
    var width = 0
    var height = 0
}

/*
 * Declares a Test class whose perform method takes no arguments and does nothing.
 */
package com.galrelin.weekaquas.new_

class Test {
    fun perform() {
    }
}

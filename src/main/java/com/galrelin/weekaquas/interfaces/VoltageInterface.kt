/*
 * Declares a single callback that hands the chosen voltage over as a String.
 */
package com.galrelin.weekaquas.interfaces

interface VoltageInterface {
    fun voltageChoose(voltage: String)
}

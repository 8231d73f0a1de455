/*
 * Simple pair of a time string and whether it is chosen.
 */
package com.galrelin.weekaquas.entity

class RampTime(var time: String, var isChoose: Boolean) {
}

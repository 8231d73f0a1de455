package com.galrelin.weekaquas.base

/**
 * String keys for values saved in preferences, such as policy consent and a stored position.
 */
object SaveKey {

    const val AGREE_POLICY = "agree_policy"
    const val POSITION = "position"

}

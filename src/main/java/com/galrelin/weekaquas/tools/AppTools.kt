/*
 * Holds the schema version that each of the three Room database classes uses.
 */
package com.galrelin.weekaquas.tools

object AppTools {

    /**
     * Room 数据库
     */
    const val roomVersion = 10
}

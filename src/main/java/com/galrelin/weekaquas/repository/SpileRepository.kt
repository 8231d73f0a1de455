/*
 * Wraps the DAO of SpileDataBase for Spile rows. Insert, update and deleteAll each launch on
 * GlobalScope and return before the write completes, while getAll suspends so its caller receives
 * the list.
 */
package com.galrelin.weekaquas.repository

import android.content.Context
import com.galrelin.weekaquas.entity.Spile
import com.galrelin.weekaquas.room.SpileDao
import com.galrelin.weekaquas.room.SpileDataBase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SpileRepository (context: Context){

    private var dao:SpileDao? = null

    init {
        dao = SpileDataBase.getInstance(context).dao()
    }

    fun insert(spile: Spile) {
        GlobalScope.launch { dao?.insert(spile) }
    }

    fun update(spile: Spile) {
        GlobalScope.launch { dao?.update(spile) }
    }

    /**
     * The nullable key is handed to the DAO unchanged.
     */
    suspend fun getAll(key: String?): MutableList<Spile>? = dao?.getListByKey(key)

    fun deleteAll(key: String) {
        GlobalScope.launch { dao?.deleteAllByKey(key) }
    }
}

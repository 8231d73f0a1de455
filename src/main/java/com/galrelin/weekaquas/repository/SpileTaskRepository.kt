/*
 * Wraps the Spile task DAO: writes are started as fire-and-forget coroutines in GlobalScope and
 * return at once, while getAll is a suspend read that the caller awaits.
 */
package com.galrelin.weekaquas.repository

import android.content.Context
import com.galrelin.weekaquas.entity.SpileTask
import com.galrelin.weekaquas.room.SpileTaskDao
import com.galrelin.weekaquas.room.SpileTaskDataBase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SpileTaskRepository(context: Context) {
    private var dao: SpileTaskDao? =null

    init {
        dao= SpileTaskDataBase.getInstance(context).dao()
    }

    fun insert(spile:SpileTask) {
        // Each launch runs on the default dispatcher, so back-to-back calls such as delete then
        // insert have no guaranteed order against each other.
        GlobalScope.launch {
            dao?.insert(spile)
        }
    }

    fun update(spile:SpileTask) {
        GlobalScope.launch {
            dao?.update(spile)
        }
    }

    fun delete(spile:SpileTask) {
        GlobalScope.launch {
            dao?.delete(spile)
        }
    }

    suspend fun getAll(key:String,spileId:String):List<SpileTask>? {
       return  dao?.getListByKey(key,spileId)
    }

    fun deleteAll(key:String) {
        GlobalScope.launch {
            dao?.deleteAllByKey(key)
        }
    }


}

/*
 * Wraps the Freshwater01 DAO, which init resolves once from the database. Insert and update are
 * fire-and-forget coroutine launches, and the lookup by superId returns LiveData from the DAO.
 */
package com.galrelin.weekaquas.repository

import android.content.Context
import androidx.lifecycle.LiveData
import com.galrelin.weekaquas.entity.Freshwater01
import com.galrelin.weekaquas.room.Freshwater01Base
import com.galrelin.weekaquas.room.Freshwater01Dao
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class Freshwater01Repository(context: Context) {

    private var freshwater01Dao: Freshwater01Dao? = null

    init {
        val dataBase = Freshwater01Base.getInstance(context)
        freshwater01Dao = dataBase.Freshwater01Dao()
    }

    fun insertFreshwater01(freshwater01: Freshwater01) {
        GlobalScope.launch {
            freshwater01Dao?.insertFreshwater01(freshwater01)
        }
    }

    fun getFreshwater01BySuperId(superId: String): LiveData<Freshwater01>? {
        return freshwater01Dao?.getFreshwater01BySuperId(superId)
    }

    /**
     * This forwards the Freshwater01 to the DAO update in a launched coroutine and returns before
     * that update runs.
     */
    fun updateFishTank(freshwater01: Freshwater01) {
        GlobalScope.launch {
            freshwater01Dao?.updateFreshwater01Dao(freshwater01)
        }
    }
}

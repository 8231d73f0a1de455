/*
 * Wraps the fish-tank DAO, which init resolves once from the database. Inserts, updates and
 * deletes run in launched coroutines without waiting. The list read returns LiveData straight from
 * the DAO.
 */
package com.galrelin.weekaquas.repository

import android.content.Context
import androidx.lifecycle.LiveData
import com.galrelin.weekaquas.entity.FishTank
import com.galrelin.weekaquas.room.FishTankDao
import com.galrelin.weekaquas.room.FishTankDataBase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FishTankRepository(context: Context) {

    private var fishTankDao: FishTankDao? = null

    init {
        val dataBase = FishTankDataBase.getInstance(context)
        fishTankDao = dataBase.FishTankDao()
    }

    fun insertFishTank(fishTank: FishTank) {
        GlobalScope.launch {
            fishTankDao?.insertFishTank(fishTank)
        }
    }

    fun deleteFishTankById(id: Long)
    {
        // Only the id is filled in, and the other fields of this throwaway entity stay at their
        // defaults.
        val bean = FishTank()
        bean.id = id
        GlobalScope.launch {
            fishTankDao?.deleteFishTank(bean)
        }
    }

    fun updateFishTank(fishTank: FishTank) {
        GlobalScope.launch {
            fishTankDao?.updateFishTank(fishTank)
        }
    }

    /**
     * This returns null rather than LiveData if the DAO field is null.
     */
    fun getAllFishTanks(): LiveData<List<FishTank>>? {
        return fishTankDao?.getAllFishTank()
    }
}

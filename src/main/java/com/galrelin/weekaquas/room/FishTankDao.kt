/*
 * Declares Room access to the fishtank table by its numeric id; getAllFishTank is observable,
 * while getFishTankById and the writes run synchronously on the calling thread.
 */
package com.galrelin.weekaquas.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import androidx.room.Update
import com.galrelin.weekaquas.entity.FishTank

@Dao
interface  FishTankDao {
    @Query("SELECT * FROM fishtank")
    fun getAllFishTank(): LiveData<List<FishTank>>

    /**
     * REPLACE overwrites a tank with an existing id.
     */
    @Insert(onConflict = REPLACE)
    fun insertFishTank(fishTank: FishTank)
    @Delete
    fun deleteFishTank(fishTank: FishTank)

    @Update
    fun updateFishTank(fishTank: FishTank)

    @Query("select * from fishtank where id=:id")
    fun getFishTankById(id:Long):FishTank
}

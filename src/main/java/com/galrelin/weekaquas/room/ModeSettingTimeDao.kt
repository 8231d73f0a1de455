/*
 * Declares Room access to the modesettingtime table. Rows are listed and deleted by tankId,
 * fetched singly as LiveData by tankId or by row id, and written with REPLACE inserts, updates and
 * deletes that block the calling thread.
 */
package com.galrelin.weekaquas.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import androidx.room.Update
import com.galrelin.weekaquas.entity.ModeSettingTime

@Dao
interface  ModeSettingTimeDao {
    @Query("SELECT * FROM modesettingtime order by tankId ")
    fun getAllModeSettingTime(): LiveData<List<ModeSettingTime>>

    @Insert(onConflict = REPLACE)
    fun insertModeSettingTime(modeSettingTime:ModeSettingTime)

    @Insert(onConflict = REPLACE)
    fun insertModeSettingTimeList(modeSettingTimes:List<ModeSettingTime>)

    @Delete
    fun deleteModeSettingTime(modeSettingTime: ModeSettingTime)

    @Update
    fun updateModeSettingTime(modeSettingTime: ModeSettingTime)

    /**
     * If several rows share the tankId, the LiveData carries only the first row the query returns,
     * and null when none match.
     */
    @Query("select * from modesettingtime where tankId in (:id)")
    fun getModeSettingTimeById(id:String):LiveData<ModeSettingTime>

    /** The row whose id is given: every caller of the query above passes a row id (key + "time"), not a tankId. */
    @Query("select * from modesettingtime where id = :id")
    fun getModeSettingTimeByRowId(id: String): LiveData<ModeSettingTime>

    @Query("delete from modesettingtime where tankId in (:keys)")
    fun deleteModeSettingByKey(keys: String):Unit
}

/*
 * Declares Room access to the advancedsetting table, keyed by tankId. Reads return LiveData that
 * Room re-emits when the table changes, and writes are blocking calls meant for a background
 * thread.
 */
package com.galrelin.weekaquas.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import androidx.room.Update
import com.galrelin.weekaquas.entity.AdvancedSetting

@Dao
interface  AdvancedSettingDao {
    @Query("SELECT * FROM advancedsetting order by tankId ")
    fun getAllAdvancedSetting(): LiveData<List<AdvancedSetting>>

    /**
     * REPLACE deletes any row with the same primary key before inserting the new one.
     */
    @Insert(onConflict = REPLACE)
    fun insertAdvancedSetting(advancedSetting: AdvancedSetting)

    @Insert(onConflict = REPLACE)
    fun insertAdvancedSettingList(advancedSettings: List<AdvancedSetting>)

    @Delete
    fun deleteAdvancedSetting(advancedSetting: AdvancedSetting)

    @Update
    fun updateAdvancedSetting(advancedSetting: AdvancedSetting)

    @Query("select * from advancedsetting where tankId=:id")
    fun getAdvancedSettingById(id:String):LiveData<AdvancedSetting>

    /**
     * Because keys is one String, IN holds a single bound value, so only rows whose tankId equals
     * keys exactly match; a comma-joined string is not split.
     */
    @Query("select * from advancedsetting where tankId in (:keys)")
    fun getAdvancedSettingByKey(keys:String):LiveData<List<AdvancedSetting>>

    @Query("delete from advancedsetting where tankId in (:keys)")
    fun deleteModeSettingByKey(keys: String):Unit
}

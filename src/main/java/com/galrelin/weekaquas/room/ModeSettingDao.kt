/*
 * Declares Room access to the modesetting table, grouped by tankId and ordered newest first by
 * timeTemp. The tankId lookup has a LiveData form for observers and a blocking List form for
 * background work, and deletes go by entity, list or tankId.
 */
package com.galrelin.weekaquas.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import androidx.room.Update
import com.galrelin.weekaquas.entity.ModeSetting

@Dao
interface  ModeSettingDao {
    @Query("SELECT * FROM modesetting order by tankId ")
    fun getAllModeSetting(): LiveData<List<ModeSetting>>
    @Update
    fun updateModeSetting(modeSetting:ModeSetting)
    @Delete
    fun deleteModeSetting(modeSetting: ModeSetting)

    @Insert(onConflict = REPLACE)
    fun insertModeSetting(modeSetting: ModeSetting)

    @Insert(onConflict = REPLACE)
    fun insertModeSettingList(modeSettings: List<ModeSetting>)

    /**
     * Deletes each listed row by primary key; rows not in the table are ignored.
     */
    @Delete
    fun deleteModeSetting(modeSettings: List<ModeSetting>)

    @Query("select * from modesetting where id =:id")
    fun getModeSettingById(id:String):LiveData<ModeSetting>

    /**
     * keys is bound as a single value inside IN, so this matches one exact tankId.
     */
    @Query("select * from modesetting where tankId in (:keys) order by timeTemp desc")
    fun getModeSettingByKey(keys:String):LiveData<List<ModeSetting>>

    @Query("select * from modesetting where tankId in (:keys) order by timeTemp desc")
    fun getModeSettingListByKeyList(keys:String):List<ModeSetting>

    @Query("delete from modesetting where tankId in (:keys)")
    fun deleteModeSettingByKey(keys: String):Unit
}

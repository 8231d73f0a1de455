/*
 * Room data access for the modekey table of SpectralSetting rows, grouped by a keys column and
 * read back sorted by ascending weight. Both inserts use REPLACE, so a row whose primary key
 * already exists is overwritten, and the calls that don't return LiveData block and must run off
 * the main thread.
 */
package com.galrelin.weekaquas.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.galrelin.weekaquas.entity.SpectralSetting

@Dao
interface SpectralSettingDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSpectralSetting(spectralSetting: SpectralSetting)


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSpectralSettingList(spectralSettings: MutableList<SpectralSetting>)

    @Delete
    fun deleteSpectralSetting(spectralSetting: SpectralSetting)

    @Query("SELECT * FROM modekey")
    fun getAllSpectralSetting(): LiveData<List<SpectralSetting>>

    @Update
    fun updateSpectralSetting(spectralSetting: SpectralSetting)

    /**
     * Returns how many rows were updated; rows whose primary key is not stored are skipped.
     */
    @Update
    fun updateSpectralSetting(spectralSettings: List<SpectralSetting>): Int

    @Query("SELECT * FROM modekey WHERE keys = :keys ORDER BY weight ASC")
    fun getSpectralSettingByKey(keys: String): LiveData<List<SpectralSetting>>


    @Query("SELECT * FROM modekey WHERE keys = :keys ORDER BY weight ASC")
    fun getSpectralSettingByKeyList(keys: String): MutableList<SpectralSetting>


    @Query("DELETE from modekey WHERE keys = :keys")
    fun deleteModeSettingByKey(keys: String)
}

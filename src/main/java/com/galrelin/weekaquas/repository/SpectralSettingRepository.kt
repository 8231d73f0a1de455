/*
 * Wraps the spectral-setting DAO taken from the database instance for the given context, so
 * callers never touch Room directly. Every insert, delete and update is launched in its own
 * GlobalScope coroutine and returns at once, so callers cannot wait for the write or see its
 * errors. A read issued right after a write may not reflect it yet. Reads are returned straight
 * from the DAO, either as LiveData or as a plain list. Every member goes through the nullable dao
 * field, so if it were null, writes would do nothing and reads would return null.
 */
package com.galrelin.weekaquas.repository

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import com.galrelin.weekaquas.entity.SpectralSetting
import com.galrelin.weekaquas.room.SpectralSettingDao
import com.galrelin.weekaquas.room.SpectralSettingDataBase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SpectralSettingRepository(context: Context) {
    /**
     * Public and mutable: reassigning it changes which DAO every method in this class uses.
     */
    var spectralSettingDao:SpectralSettingDao? = null

    init {
// 获取上下文的数据库实例
        val db = SpectralSettingDataBase.getInstance(context)
// 从数据库实例中获取 Dao
        spectralSettingDao = db.SpectralSettingDao()
    }

    fun insertSpectralSetting(spectralSetting: SpectralSetting) {
        // Fire-and-forget: the coroutine is not tied to any lifecycle and keeps running after the
        // caller is gone.
        GlobalScope.launch {
            spectralSettingDao?.insertSpectralSetting(spectralSetting)
        }
    }

    fun insertSpectralSettingList(spectralSettings: MutableList<SpectralSetting>) {
        GlobalScope.launch {
            spectralSettingDao?.insertSpectralSettingList(spectralSettings)
        }
    }

    fun deleteSpectralSettingById(id: Long) {
        // The entity passed on carries only the id; every other field keeps the defaults of the
        // no-argument constructor.
        val spectralSetting = SpectralSetting()
        spectralSetting.id = id
        GlobalScope.launch {
            spectralSettingDao?.deleteSpectralSetting(spectralSetting)
        }
    }

    fun deleteModeSettingByKey(key: String) {
        GlobalScope.launch {
            Log.i("TAG","0"+key)
            spectralSettingDao?.deleteModeSettingByKey(key)
        }
    }

    fun updateyuoSpectralSetting(spectralSetting: SpectralSetting) {
        GlobalScope.launch {
            spectralSettingDao?.updateSpectralSetting(spectralSetting)
        }
    }

    fun updateSpectralSetting(spectralSettings: List<SpectralSetting>) {
        GlobalScope.launch {
            spectralSettingDao?.updateSpectralSetting(spectralSettings)
        }
    }

    fun getSpectralSettingByKey(key: String): LiveData<List<SpectralSetting>>? =
        spectralSettingDao?.getSpectralSettingByKey(key)

    /**
     * Unlike the LiveData readers, this returns a one-off snapshot that does not update when the
     * table changes.
     */
    fun getSpectralSettingByKeyList(key: String): MutableList<SpectralSetting>? =
        spectralSettingDao?.getSpectralSettingByKeyList(key)

    fun getSpectralSetting(): LiveData<List<SpectralSetting>>? =
        spectralSettingDao?.getAllSpectralSetting()
}

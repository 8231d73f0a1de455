/*
 * Wraps one DAO from the shared ModeSettingDataBase instance. Every write is launched in its own
 * GlobalScope coroutine and returns at once, while reads call the DAO directly and return its
 * LiveData or list. Separately launched writes have no set order, and a read made right after a
 * write may not see it yet.
 */
package com.galrelin.weekaquas.repository

import android.content.Context

import androidx.lifecycle.LiveData

import com.galrelin.weekaquas.entity.ModeSetting
import com.galrelin.weekaquas.room.ModeSettingDao
import com.galrelin.weekaquas.room.ModeSettingDataBase

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ModeSettingRepository(context: Context) {
    /**
     * Set once in init. Every call uses ?. on it, so a null DAO turns writes into no-ops and reads
     * into null.
     */
    private var modeSettingDao: ModeSettingDao? = null

    init {
        val modeSettingDatabase = ModeSettingDataBase.getInstance(context)
        modeSettingDao = modeSettingDatabase.ModeSettingDao()
    }

    fun insertModeSetting(modeSetting: ModeSetting) {
        GlobalScope.launch {
            modeSettingDao?.insertModeSetting(modeSetting)
        }
    }

    fun insertModeSettingList(modeSettings: List<ModeSetting>) {
        GlobalScope.launch {
            modeSettingDao?.insertModeSettingList(modeSettings)
        }
    }

    fun deleteModeSettingById(id: String) {
        // Builds a fresh ModeSetting that holds only the id, in keys, and hands it to the DAO's
        // entity delete, so no row is read first.
        val modeSetting = ModeSetting()
        modeSetting.keys = id
        GlobalScope.launch {
            modeSettingDao?.deleteModeSetting(modeSetting)
        }
    }

    fun deleteModeSettingByKey(key: String) {
        GlobalScope.launch {
            modeSettingDao?.deleteModeSettingByKey(key)
        }
    }

    fun deleteModeSetting(modeSettings: List<ModeSetting>) {
        GlobalScope.launch {
            modeSettingDao?.deleteModeSetting(modeSettings)
        }
    }

    fun updateModeSetting(modeSetting: ModeSetting) {
        GlobalScope.launch {
            modeSettingDao?.updateModeSetting(modeSetting)
        }
    }

    fun getModeSettingById(id: String): LiveData<ModeSetting>? =
        modeSettingDao?.getModeSettingById(id)

    fun getModeSettingByKey(key: String): LiveData<List<ModeSetting>>? {
        return modeSettingDao?.getModeSettingByKey(key)
    }

    /**
     * Unlike the writes, this runs on the caller's thread with no coroutine and returns the list
     * directly.
     */
    fun getModeSettingListByKey(key: String): List<ModeSetting>? {
        return modeSettingDao?.getModeSettingListByKeyList(key)
    }

    fun getModeSetting(): LiveData<List<ModeSetting>>?{
        return modeSettingDao?.getAllModeSetting()
    }
}

/*
 * Does the same job as the mode-setting repository, for ModeSettingTime rows from
 * ModeSettingTimeDataBase. Inserts, deletes and updates are each fire-and-forget GlobalScope
 * coroutines, and the two lookups return the DAO's LiveData directly. A failure inside a launched
 * write is not reported back to the caller.
 */
package com.galrelin.weekaquas.repository

import android.content.Context

import androidx.lifecycle.LiveData

import com.galrelin.weekaquas.entity.ModeSettingTime
import com.galrelin.weekaquas.room.ModeSettingTimeDao
import com.galrelin.weekaquas.room.ModeSettingTimeDataBase

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ModeSettingTimeRepository(context: Context) {
    /**
     * Set once in init. The ?. calls mean a null DAO makes writes do nothing and reads return
     * null.
     */
    private var modeSettingTimeDao: ModeSettingTimeDao? = null

    init {
        val modeSettingTimeDatebase = ModeSettingTimeDataBase.getInstance(context)
        modeSettingTimeDao = modeSettingTimeDatebase.ModeSettingTimeDao()
    }

    fun insertModeSettingTime(modeSettingTime: ModeSettingTime) {
        GlobalScope.launch {
            modeSettingTimeDao?.insertModeSettingTime(modeSettingTime)
        }
    }

    fun insertModeSettingTimeList(modeSettingTimes: List<ModeSettingTime>) {
        GlobalScope.launch {
            modeSettingTimeDao?.insertModeSettingTimeList(modeSettingTimes)
        }
    }

    fun deleteModeSettingByKey(key: String) {
        GlobalScope.launch {
            modeSettingTimeDao?.deleteModeSettingByKey(key)
        }
    }

    fun deleteModeSettingTimeById(id: String){
        // Only id is filled in. The DAO's entity delete receives this otherwise default object,
        // which avoids reading the row first.
        val modeSettingTime =ModeSettingTime()
        modeSettingTime.id = id
        GlobalScope.launch {
            modeSettingTimeDao?.deleteModeSettingTime(modeSettingTime)
        }
    }

    fun updateModeSettingTime(modeSettingTime: ModeSettingTime) {
        GlobalScope.launch {
            modeSettingTimeDao?.updateModeSettingTime(modeSettingTime)
        }
    }

    fun getModeSettingTimeById(id: String): LiveData<ModeSettingTime>? =
        modeSettingTimeDao?.getModeSettingTimeByRowId(id)

    fun getModeSettingTime() : LiveData<List<ModeSettingTime>>?{
        return modeSettingTimeDao?.getAllModeSettingTime()
    }
}

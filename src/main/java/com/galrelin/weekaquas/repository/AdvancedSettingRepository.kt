/*
 * Stores and reads AdvancedSetting rows through the DAO from
 * AdvancedSettingDataBase.getInstance(context). Each write method starts its own GlobalScope
 * coroutine and returns before the DAO call runs, so callers get no result or error back. Writes
 * issued back to back are separate launches, with no promised order between them. Read methods
 * hand back the DAO's LiveData directly, so observers see later writes as the DAO's queries
 * deliver them.
 */
package com.galrelin.weekaquas.repository

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import com.galrelin.weekaquas.entity.AdvancedSetting
import com.galrelin.weekaquas.room.AdvancedSettingDao
import com.galrelin.weekaquas.room.AdvancedSettingDataBase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AdvancedSettingRepository(context: Context) {
    /**
     * Declared nullable, so every call goes through ?. and, if it were null, writes would do
     * nothing and reads would return null.
     */
    private var advancedSettingDao: AdvancedSettingDao? = AdvancedSettingDataBase.getInstance(context).AdvancedSettingDao()

    //插入模式数据
    fun insertAdvancedSetting(advancedSetting:AdvancedSetting){
        GlobalScope.launch {
            advancedSettingDao?.insertAdvancedSetting(advancedSetting)
        }
    }
    //插入模式数据集合
    fun insertAdvancedSettingList(advancedSettings : MutableList<AdvancedSetting> ){
        GlobalScope.launch {
            advancedSettingDao?.insertAdvancedSettingList(advancedSettings)
        }
    }
    //删除模式数据
    fun deleteModeSettingByKey(key:String){
        GlobalScope.launch {
            Log.i("TAG", "测试删除$key")

            advancedSettingDao?.deleteModeSettingByKey(key)
        }
    }
    // 直接传递数据id
    fun deleteAdvancedSettingById(id:Long){
        // A new AdvancedSetting with only id set is passed to the DAO delete, and no other field
        // of the stored row is read first.
        val advancdeSetting  = AdvancedSetting().apply {
            this.id = id
        }
        GlobalScope.launch {
            advancedSettingDao?.deleteAdvancedSetting(advancdeSetting)
        }
    }
    // 更新模式数据
    fun updateAdvancedSetting(advancedSetting: AdvancedSetting){
        GlobalScope.launch {
            advancedSettingDao?.updateAdvancedSetting(advancedSetting)
        }
    }
    // 根据id 查询 数据
    fun getAdvancedSettingById(id:String): LiveData<AdvancedSetting>? {
        return advancedSettingDao?.getAdvancedSettingById(id)
    }
    // 根据key 查询 数据
    fun getAdvancedSettingByKey(key:String): LiveData<List<AdvancedSetting>>? {
        return advancedSettingDao?.getAdvancedSettingByKey(key)
    }

    // 获取所有的 数据
    fun getAdvancedSetting(): LiveData<List<AdvancedSetting>>? {
        return advancedSettingDao?.getAllAdvancedSetting()
    }

}

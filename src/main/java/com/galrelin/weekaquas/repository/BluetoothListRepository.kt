/*
 * Stores and reads BluetoothList rows through the DAO from
 * BluetoothListDataBase.getInstance(context). Writes are fire-and-forget GlobalScope launches, and
 * most reads return the DAO's LiveData. getBluetoothListById1 is the exception: it returns a list
 * directly, on the calling thread.
 */
package com.galrelin.weekaquas.repository

import android.content.Context
import androidx.lifecycle.LiveData
import com.galrelin.weekaquas.entity.BluetoothList
import com.galrelin.weekaquas.room.BluetoothListDao
import com.galrelin.weekaquas.room.BluetoothListDataBase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BluetoothListRepository(context: Context) {
    private var bluetoothListDao: BluetoothListDao? = BluetoothListDataBase.getInstance(context).BluetoothListDao()

    //插入数据
    fun insertBluetoothList(bluetoothList:BluetoothList){
        GlobalScope.launch {
            bluetoothListDao?.insertBluetoothList(bluetoothList)
        }
    }

    //删除数据
    fun deleteBluetoothListById(key:String){
        // Deletion passes a new BluetoothList with only key set to the argument, while its other
        // fields keep their defaults.
        val bluetoothList = BluetoothList().apply {
            this.key = key
        }
        GlobalScope.launch {
            bluetoothListDao?.deleteBluetoothList(bluetoothList)
        }
    }
    //删除数据
    fun deleteBluetoothListByTankId(id:String){
        GlobalScope.launch {
            bluetoothListDao?.deleteBluetoothListByTankId(id)
        }
    }

    // 更新数据
    fun updateBluetoothList(bluetoothLists: List<BluetoothList>){
        GlobalScope.launch {
            bluetoothListDao?.updateBluetoothList(bluetoothLists)
        }
    }

    // 更新数据
    fun updateBluetoothList(bluetoothList: BluetoothList){
        GlobalScope.launch {
            bluetoothListDao?.updateBluetoothList(bluetoothList)
        }
    }
    // 根据id 查询 数据
    fun getBluetoothListById(id:String): LiveData<List<BluetoothList>>? {
        return bluetoothListDao?.getBluetoothListById(id)
    }
    // 根据id 查询 数据,单次
    fun getBluetoothListById1(id:String): MutableList<BluetoothList>? {
        // Unlike the LiveData lookups, this runs the DAO query on the caller's thread and returns
        // its result once, with no later updates. It returns null only if the DAO field is null.
        return bluetoothListDao?.getBluetoothListById1(id)
    }

    // 获取所有的 数据
    fun getBluetoothList(): LiveData<List<BluetoothList>>? {
        return bluetoothListDao?.getAllBluetoothList()
    }

}

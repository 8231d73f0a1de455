/*
 * Gives callers one access point to stored device-connection records. Init fetches the database
 * and its DAO once. Writes run in launched coroutines and return at once, and reads hand back the
 * DAO's LiveData to observe. A caller gets no completion or error signal from a write, so an
 * immediate read may not show it yet.
 */
package com.galrelin.weekaquas.repository

import android.content.Context
import androidx.lifecycle.LiveData
import com.galrelin.weekaquas.entity.DeviceConnect
import com.galrelin.weekaquas.room.DeviceConnectDao
import com.galrelin.weekaquas.room.DeviceConnectDataBase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DeviceConnectRepository(context: Context) {

    /**
     * While this is null, every write does nothing and both getters return null.
     */
    private var deviceConnectDao: DeviceConnectDao? = null

    init {
        val dataBase = DeviceConnectDataBase.getInstance(context)
        deviceConnectDao = dataBase.DeviceConnectDao()
    }

    fun insertDeviceConnect(DeviceConnect: DeviceConnect) {
        GlobalScope.launch {
            deviceConnectDao?.insertDeviceConnect(DeviceConnect)
        }
    }

    fun deleteDeviceConnectById(address: String)
    {
        // A fresh entity carries only the address into the DAO delete, and every other field keeps
        // its constructor default.
        val bean = DeviceConnect()
        bean.address = address
        GlobalScope.launch {
            deviceConnectDao?.deleteDeviceConnect(bean)
        }
    }

    fun updateDeviceConnect(DeviceConnect: DeviceConnect) {
        GlobalScope.launch {
            deviceConnectDao?.updateDeviceConnect(DeviceConnect)
        }
    }

    fun getAllDeviceConnects(): LiveData<List<DeviceConnect>>? {
        return deviceConnectDao?.getAllDeviceConnect()
    }

    fun getDeviceConnectByAddress(address: String): LiveData<DeviceConnect>? {
        return deviceConnectDao?.getDeviceConnectByAddress(address)
    }
}

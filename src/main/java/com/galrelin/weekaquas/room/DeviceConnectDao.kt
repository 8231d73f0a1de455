/*
 * Declares Room access to the deviceconnect table, looked up by address. Both reads are LiveData,
 * and the insert, update and delete calls block, so they belong on a background thread.
 */
package com.galrelin.weekaquas.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import androidx.room.Update
import com.galrelin.weekaquas.entity.DeviceConnect

@Dao
interface  DeviceConnectDao {

    @Insert(onConflict = REPLACE)
    fun insertDeviceConnect(deviceConnect: DeviceConnect)

    @Insert(onConflict = REPLACE)
    fun insertDeviceConnectList(deviceConnects: List<DeviceConnect>)

    @Delete
    fun deleteDeviceConnect(deviceConnect: DeviceConnect)

    @Update
    fun updateDeviceConnect(deviceConnect: DeviceConnect)

    /**
     * The LiveData holds null while no row has this address, and re-emits once one is written.
     */
    @Query("select * from deviceconnect where address =:address")
    fun getDeviceConnectByAddress(address: String):LiveData<DeviceConnect>

    @Query("SELECT * FROM deviceconnect")
    fun getAllDeviceConnect(): LiveData<List<DeviceConnect>>
}

/*
 * Declares Room access to the bluetoothlist table, with the full list newest first by timeTemp.
 * The tankId lookup comes in a LiveData form for observers and a blocking MutableList form for
 * one-off reads on a background thread.
 */
package com.galrelin.weekaquas.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import androidx.room.Update
import com.galrelin.weekaquas.entity.BluetoothList

@Dao
interface BluetoothListDao {
    @Query("SELECT * FROM bluetoothlist order by timeTemp desc")
    fun getAllBluetoothList(): LiveData<List<BluetoothList>>

    @Insert(onConflict = REPLACE)
    fun insertBluetoothList(bluetoothList: BluetoothList)

    @Delete
    fun deleteBluetoothList(bluetoothList: BluetoothList)

    @Update
    fun updateBluetoothList(bluetoothList: BluetoothList)

    /**
     * This list overload updates each row by primary key in one call; rows not already stored are
     * skipped.
     */
    @Update
    fun updateBluetoothList(bluetoothLists: List<BluetoothList>)

    @Query("select * from bluetoothlist where tankId in(:id)")
    fun getBluetoothListById(id:String):LiveData<List<BluetoothList>>

    @Query("select * from bluetoothlist where tankId in(:id)")
    fun getBluetoothListById1(id:String):MutableList<BluetoothList>

    @Query("delete from bluetoothlist where tankId in (:keys)")
    fun deleteBluetoothListByTankId(keys:String)
    @Query("select * from bluetoothlist where deviceId =:id")
    fun getBluetoothListByDeviceId(id:String):LiveData<BluetoothList>
}

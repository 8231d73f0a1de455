/*
 * Room data access for the spilelist table of Spile rows, each tied to a light by its lightkey
 * column; lists come back newest id first, and deleteAllByKey suspends while the other calls
 * block.
 */
package com.galrelin.weekaquas.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.galrelin.weekaquas.entity.Spile

@Dao
interface SpileDao {
    @Insert
    fun insert(spile: Spile)

    @Query("SELECT * FROM spilelist where lightkey = :key order by id desc")
    fun getListByKey(key: String?): MutableList<Spile>


    @Update
    fun update(spile: Spile)

    @Query("UPDATE spilelist set switch = :isOpen where lightkey = :key and id = :id ")
    fun updateSwitch(isOpen: Boolean, key: String, id: String)


    @Query("DELETE FROM spilelist WHERE lightkey = :key")
    suspend fun deleteAllByKey(key: String)

}

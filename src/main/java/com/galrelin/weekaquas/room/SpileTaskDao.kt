/*
 * Room data access for the spiletask table of SpileTask rows, read by light key and spile id
 * together, newest id first; insert replaces a row with the same primary key, and deleteAllByKey
 * clears one light's tasks.
 */
package com.galrelin.weekaquas.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import androidx.room.Update
import com.galrelin.weekaquas.entity.SpileTask

@Dao
interface SpileTaskDao {
    @Insert(onConflict = REPLACE)
    fun insert(spile: SpileTask)


    @Query("SELECT * FROM spiletask where lightkey = :key and spileId = :spileId order by id desc")
    fun getListByKey(key: String, spileId: String): List<SpileTask>

    @Update
    fun update(spile: SpileTask)

    @Delete
    fun delete(spile: SpileTask)

    @Query("DELETE FROM spiletask WHERE lightkey = :key")
    suspend fun deleteAllByKey(key: String)
}

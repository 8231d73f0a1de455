/*
 * Declares Room access to freshwater01 rows, found by superId and observed as LiveData, which
 * holds null until a matching row exists and re-emits after each write to the table.
 */
package com.galrelin.weekaquas.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import androidx.room.Update
import com.galrelin.weekaquas.entity.Freshwater01

@Dao
interface Freshwater01Dao {
    @Query("select * from freshwater01 where superId =:superId")
    fun getFreshwater01BySuperId( superId : String):LiveData<Freshwater01>
    @Update
    fun updateFreshwater01Dao(freshwater01: Freshwater01)
    @Insert(onConflict = REPLACE)
    fun insertFreshwater01(freshwater01: Freshwater01)
    @Delete
    fun deleteFreshwater01(freshwater01: Freshwater01)

}

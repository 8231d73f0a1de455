/*
 * Provides the single lazily built Room database for BluetoothList rows, stored in its own file,
 * using the same double-checked singleton as the other database classes.
 */
package com.galrelin.weekaquas.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.galrelin.weekaquas.entity.BluetoothList

@Database(entities = [BluetoothList::class],version = 4,exportSchema = false)
abstract class BluetoothListDataBase : RoomDatabase() {
    abstract  fun  BluetoothListDao():BluetoothListDao
    companion object{
        @Volatile
        private var  mInstance: BluetoothListDataBase?=null

        private val DATABASE_NAME ="BluetoothList.db"

        fun getInstance(context: Context): BluetoothListDataBase {
          if(mInstance == null){
              synchronized(this){
                  if(mInstance == null){
                      mInstance= buildDatabase(context)
                  }
              }
          }
            return  mInstance!!
        }

        private fun buildDatabase(context: Context): BluetoothListDataBase {
           // At schema version 4 with no migrations supplied, this makes Room drop and recreate
           // the table when the stored file is on an older version, so saved Bluetooth rows are
           // lost instead of the open failing.
           return  Room.databaseBuilder(context.applicationContext, BluetoothListDataBase::class.java, DATABASE_NAME)
                   .fallbackToDestructiveMigration().build()
        }
    }
}

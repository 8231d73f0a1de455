/*
 * Wraps one Room database holding only ModeSettingTime rows and returns the same instance from
 * every getInstance call after the first.
 */
package com.galrelin.weekaquas.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.galrelin.weekaquas.entity.ModeSettingTime

@Database(entities = [ModeSettingTime::class],version = 1,exportSchema = false)
abstract class ModeSettingTimeDataBase : RoomDatabase() {
    companion object{
        @Volatile
        private  var mInstance :ModeSettingTimeDataBase? =null
        private  val DATABASE_NAME ="ModeSettingTime.db"

        fun getInstance(context: Context): ModeSettingTimeDataBase {
            // Double-checked locking: reading the @Volatile field without the lock is cheap once
            // it is set, and the second check under synchronized prevents two threads from each
            // building a database.
            if (mInstance == null) {
                synchronized(this) {
                    if (mInstance == null) {
                        mInstance = buildDatabase(context)
                    }
                }
            }
            // The !! is reached only after the block has assigned mInstance, since a failed build
            // throws before this line.
            return mInstance!!
        }

        private fun buildDatabase(context: Context): ModeSettingTimeDataBase {
            return Room.databaseBuilder(context.applicationContext, ModeSettingTimeDataBase::class.java, DATABASE_NAME)
                    .build()
        }
    }
    abstract fun ModeSettingTimeDao(): ModeSettingTimeDao
}

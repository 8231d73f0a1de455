/*
 * Holds one Room database file containing only the AdvancedSetting table, handed out as a lazily
 * built process-wide singleton through getInstance.
 */
package com.galrelin.weekaquas.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.galrelin.weekaquas.entity.AdvancedSetting

@Database(entities = [AdvancedSetting::class],version = 1,exportSchema = false)
abstract class AdvancedSettingDataBase : RoomDatabase() {
    companion object{
        @Volatile
        private  var mInstance :AdvancedSettingDataBase? =null
        private  val DATABASE_NAME ="AdvancedSetting.db"

        fun getInstance(context: Context): AdvancedSettingDataBase {
            // Double-checked locking: the unlocked check skips the lock once the database is
            // built, and the second check inside stops two racing threads from each building one;
            // @Volatile makes the stored instance visible to other threads.
            if (mInstance == null) {
                synchronized(this) {
                    if (mInstance == null) {
                        mInstance = buildDatabase(context)
                    }
                }
            }
            return mInstance!!
        }

        private fun buildDatabase(context: Context): AdvancedSettingDataBase {
           return Room.databaseBuilder(context.applicationContext, AdvancedSettingDataBase::class.java, DATABASE_NAME)
                   .build()
        }
    }
    abstract fun AdvancedSettingDao(): AdvancedSettingDao
}

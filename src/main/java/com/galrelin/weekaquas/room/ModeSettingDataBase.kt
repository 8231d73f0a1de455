/*
 * Keeps ModeSetting rows in their own Room database file, exposed through a lazily created
 * singleton so all callers share one database object.
 */
package com.galrelin.weekaquas.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.galrelin.weekaquas.entity.ModeSetting

@Database(entities = [ModeSetting::class],version = 1,exportSchema = false)
abstract class ModeSettingDataBase :RoomDatabase(){
    companion object{
        @Volatile
        private  var mInstance :ModeSettingDataBase? =null
        private  val DATABASE_NAME ="ModeSetting.db"

        fun getInstance(context: Context): ModeSettingDataBase {
            if (mInstance == null) {
                synchronized(this) {
                    if (mInstance == null) {
                        // The database is built inside the lock only after rechecking, so a thread
                        // that waited while another built the instance reuses it instead of
                        // opening a second one.
                        mInstance = buildDatabase(context)
                    }
                }
            }
            return mInstance!!
        }

        private fun buildDatabase(context: Context): ModeSettingDataBase {
            return Room.databaseBuilder(context.applicationContext, ModeSettingDataBase::class.java, DATABASE_NAME)
                    .build()
        }
    }
    abstract fun ModeSettingDao(): ModeSettingDao
}

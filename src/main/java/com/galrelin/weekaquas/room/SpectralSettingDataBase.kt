/*
 * Holds the Room database file SpectralSetting.db for SpectralSetting entities and hands out one
 * shared instance through getInstance, whose DAO then serves all modekey reads and writes.
 */
package com.galrelin.weekaquas.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.galrelin.weekaquas.entity.SpectralSetting
import com.galrelin.weekaquas.tools.AppTools

@Database(entities = [(SpectralSetting::class)], version = AppTools.roomVersion, exportSchema = false)
abstract class SpectralSettingDataBase : RoomDatabase() {

    abstract fun SpectralSettingDao(): SpectralSettingDao


    companion object {
        private const val DATABASE_NAME = "SpectralSetting.db"

        @Volatile
        private var mInstance: SpectralSettingDataBase? = null

        /**
         * The unlocked null check keeps later calls lock-free, and the second check inside
         * synchronized stops two threads that both saw null from building two instances.
         */
        fun getInstance(context: Context): SpectralSettingDataBase {
            if (mInstance == null) {
                synchronized(this) {
                    if (mInstance == null) {
                        mInstance = buildDatabase(context)
                    }
                }
            }
            return mInstance!!
        }

        private fun buildDatabase(context: Context): SpectralSettingDataBase {
            return Room.databaseBuilder(
                context.applicationContext,
                SpectralSettingDataBase::class.java,
                DATABASE_NAME
            )
                .build()
        }
    }

}

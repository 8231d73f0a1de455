/*
 * Singleton Room database stored in SpileList.db for Spile rows, built on the first getInstance
 * call and shared afterwards.
 */
package com.galrelin.weekaquas.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.galrelin.weekaquas.entity.Spile
import com.galrelin.weekaquas.tools.AppTools

@Database(entities = [Spile::class], version = AppTools.roomVersion, exportSchema = false)
abstract class SpileDataBase : RoomDatabase() {

    abstract fun dao(): SpileDao


    companion object {
        private const val DATABASE_NAME = "SpileList.db"

        @Volatile
        private var mInstance: SpileDataBase? = null

        /**
         * The volatile field plus the repeated null check under the lock build just one database
         * even when several threads call this at once.
         */
        fun getInstance(context: Context): SpileDataBase {
            if (mInstance == null) {
                synchronized(this) {
                    if (mInstance == null) {
                        mInstance = buildDatabase(context)
                    }
                }
            }
            return mInstance!!
        }

        private fun buildDatabase(context: Context): SpileDataBase {
            // The application context keeps the long-lived singleton from holding on to an
            // Activity.
            return Room.databaseBuilder(
                context.applicationContext,
                SpileDataBase::class.java,
                DATABASE_NAME
            )
                .build()
        }
    }

}

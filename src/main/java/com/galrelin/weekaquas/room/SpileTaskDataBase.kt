/*
 * Singleton Room database in SpileTaskList.db for SpileTask rows; callers reach its SpileTaskDao
 * through getInstance and then dao.
 */
package com.galrelin.weekaquas.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.galrelin.weekaquas.entity.SpileTask
import com.galrelin.weekaquas.tools.AppTools

@Database(entities = [SpileTask::class], version = AppTools.roomVersion, exportSchema = false)
abstract class SpileTaskDataBase : RoomDatabase() {

    abstract fun dao(): SpileTaskDao


    companion object {
        private const val DATABASE_NAME = "SpileTaskList.db"

        @Volatile
        private var mInstance: SpileTaskDataBase? = null

        /**
         * The unlocked null test keeps calls after the first cheap, and the repeated test inside
         * synchronized stops two racing threads from each building a database.
         */
        fun getInstance(context: Context): SpileTaskDataBase {
            if (mInstance == null) {
                synchronized(this) {
                    if (mInstance == null) {
                        mInstance = buildDatabase(context)
                    }
                }
            }
            return mInstance!!
        }

        private fun buildDatabase(context: Context): SpileTaskDataBase {
            // No migration or fallback is added here, so the stored file and AppTools.roomVersion
            // have to stay in step.
            return Room.databaseBuilder(
                context.applicationContext,
                SpileTaskDataBase::class.java,
                DATABASE_NAME
            )
                .build()
        }
    }

}

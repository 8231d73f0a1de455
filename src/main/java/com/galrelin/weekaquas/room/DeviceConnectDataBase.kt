/*
 * Supplies one process-wide Room database holding only DeviceConnect rows, created on first use
 * and reused afterwards.
 */
package com.galrelin.weekaquas.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.galrelin.weekaquas.entity.DeviceConnect

@Database(entities = [DeviceConnect::class],version = 1,exportSchema = false)
abstract class DeviceConnectDataBase : RoomDatabase() {
    companion object{
        @Volatile
        private  var mInstance :DeviceConnectDataBase? =null
        private  val DATABASE_NAME ="DeviceConnect.db"

        fun getInstance(context: Context): DeviceConnectDataBase {
            if (mInstance == null) {
                synchronized(this) {
                    if (mInstance == null) {
                        mInstance = buildDatabase(context)
                    }
                }
            }
            return mInstance!!
        }

        private fun buildDatabase(context: Context): DeviceConnectDataBase {
            // Building from applicationContext keeps the singleton from holding an Activity. With
            // no migrations or fallback, raising version later without a Migration makes Room
            // throw when it opens the file.
            return Room.databaseBuilder(context.applicationContext, DeviceConnectDataBase::class.java, DATABASE_NAME)
                    .build()
        }
    }
    abstract fun DeviceConnectDao(): DeviceConnectDao
}

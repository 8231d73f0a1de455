/*
 * Gives the app a single Room database for FishTank rows, opened lazily from its own file and
 * shared by every caller of getInstance.
 */
package com.galrelin.weekaquas.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.galrelin.weekaquas.entity.FishTank

@Database(entities = [FishTank::class],version = 1,exportSchema = false)
abstract class FishTankDataBase :RoomDatabase(){
    companion object{
        @Volatile
        private  var mInstance :FishTankDataBase? =null
        private  val DATABASE_NAME ="FishTank.db"

        fun getInstance(context: Context): FishTankDataBase {
            // The first check avoids locking on each call; the repeat inside synchronized makes
            // sure only one thread builds the database when two arrive before it exists.
            if (mInstance == null) {
                synchronized(this) {
                    if (mInstance == null) {
                        mInstance = buildDatabase(context)
                    }
                }
            }
            return mInstance!!
        }

        private fun buildDatabase(context: Context): FishTankDataBase {
            return Room.databaseBuilder(context.applicationContext, FishTankDataBase::class.java, DATABASE_NAME)
                    .build()
        }
    }
    abstract fun FishTankDao(): FishTankDao
}

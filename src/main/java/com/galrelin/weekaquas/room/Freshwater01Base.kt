/*
 * Owns the Room database file for Freshwater01 rows and hands out one shared instance, built on
 * the first getInstance call.
 */
package com.galrelin.weekaquas.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.galrelin.weekaquas.entity.Freshwater01

@Database(entities = [Freshwater01::class],version = 1,exportSchema = false)
abstract class Freshwater01Base :RoomDatabase(){
    companion object{
        @Volatile
        private  var mInstance :Freshwater01Base? =null
        private  val DATABASE_NAME ="Freshwater01.db"

        fun getInstance(context: Context): Freshwater01Base {
            if (mInstance == null) {
                synchronized(this) {
                    if (mInstance == null) {
                        mInstance = buildDatabase(context)
                    }
                }
            }
            return mInstance!!
        }

        private fun buildDatabase(context: Context): Freshwater01Base {
           // No migration or destructive fallback is configured, so a later schema change needs a
           // version bump and a Migration, or Room throws when opening the file.
           return  Room.databaseBuilder(context.applicationContext, Freshwater01Base::class.java, DATABASE_NAME)
                    .build()
        }
    }
    abstract fun Freshwater01Dao(): Freshwater01Dao
}

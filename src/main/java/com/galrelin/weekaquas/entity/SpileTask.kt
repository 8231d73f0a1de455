/*
 * Room entity for table spiletask holding a time window, an on flag and seven day flags, and also
 * Parcelable so it can be passed in Intents or Bundles. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, and the CREATOR companion rebuilds instances from
 * that stream.
 */
package com.galrelin.weekaquas.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import android.os.Parcel
import android.os.Parcelable

@Entity(tableName = "spiletask")
class SpileTask() : Parcelable {
    @PrimaryKey(autoGenerate = true)
    var index: Int = 0
    /**
     * Uses the same column name, lightkey, as the spilelist table.
     */
    @ColumnInfo(name = "lightkey")
    var key = ""
    var spileId = ""
    var id = ""
    var startTime: Int = 0
    var endTime: Int = 0

    var isOpen: Boolean = false
    var week1 = false
    var week2 = false
    var week3 = false
    var week4 = false
    var week5 = false
    var week6 = false
    var week7 = false

    /**
     * Must read in the same order and with the same types as writeToParcel writes; any reordering
     * shifts every later field. Null strings fall back to empty.
     */
    constructor(parcel: Parcel) : this() {
        index = parcel.readInt()
        key = parcel.readString() ?: ""
        spileId = parcel.readString() ?: ""
        id = parcel.readString() ?: ""
        startTime = parcel.readInt()
        endTime = parcel.readInt()
        isOpen = parcel.readByte() != 0.toByte()
        week1 = parcel.readByte() != 0.toByte()
        week2 = parcel.readByte() != 0.toByte()
        week3 = parcel.readByte() != 0.toByte()
        week4 = parcel.readByte() != 0.toByte()
        week5 = parcel.readByte() != 0.toByte()
        week6 = parcel.readByte() != 0.toByte()
        week7 = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeString(key)
        parcel.writeString(spileId)
        parcel.writeString(id)
        parcel.writeInt(startTime)
        parcel.writeInt(endTime)
        // Each boolean is written as one byte, 1 or 0, and only a nonzero byte reads back as true.
        parcel.writeByte(if (isOpen) 1 else 0)
        parcel.writeByte(if (week1) 1 else 0)
        parcel.writeByte(if (week2) 1 else 0)
        parcel.writeByte(if (week3) 1 else 0)
        parcel.writeByte(if (week4) 1 else 0)
        parcel.writeByte(if (week5) 1 else 0)
        parcel.writeByte(if (week6) 1 else 0)
        parcel.writeByte(if (week7) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * True when any day flag is set: with only week3 true it returns true, and with all seven
     * false it returns false. isOpen is not checked.
     */
    fun hasSet(): Boolean {
        return week1 || week2 || week3 || week4 || week5 || week6 || week7
    }

    companion object CREATOR : Parcelable.Creator<SpileTask> {
        override fun createFromParcel(parcel: Parcel): SpileTask {
            return SpileTask(parcel)
        }

        override fun newArray(size: Int): Array<SpileTask?> {
            return arrayOfNulls(size)
        }
    }
}

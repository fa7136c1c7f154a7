/*
 * Carries a media entry's title, uri, position, duration and size across an Android Parcel; the
 * CREATOR companion rebuilds instances through the parcel constructor.
 */
package com.soltara.exoplayer.model

import android.os.Parcel
import android.os.Parcelable

class MediaItem(
    val title: String? = "",
    val uri: String? = "",
    val position: Long = 0,
    val duration: Long = 0,
    val size:Long = 0
) : Parcelable {

    /**
     * Reads fields in the order writeToParcel writes them, two strings then three longs; changing
     * either side alone would put values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(uri)
        parcel.writeLong(position)
        parcel.writeLong(duration)
        parcel.writeLong(size)
    }

    companion object CREATOR : Parcelable.Creator<MediaItem> {
        override fun createFromParcel(parcel: Parcel): MediaItem {
            return MediaItem(parcel)
        }

        override fun newArray(size: Int): Array<MediaItem?> {
            return arrayOfNulls(size)
        }
    }
}

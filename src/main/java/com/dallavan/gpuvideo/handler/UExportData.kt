/*
 * Describes three kinds of media export job so they can travel through an Android Parcel:
 * extracting audio over a time range, re-encoding a video to a target size and bitrate, and mixing
 * a second audio track into the source. Each subclass writes its fields in a fixed order in
 * writeToParcel, and its CREATOR reads them back in exactly that order. Reordering either side
 * without the other shifts every later field into the wrong slot. Every string is read with !!, so
 * a null string in the parcel throws instead of being restored.
 */
package com.dallavan.gpuvideo.handler

import android.os.Parcel
import android.os.Parcelable
import app.ads.ExportType

sealed class UExportData : Parcelable{
    /**
     * Each subclass overrides this getter with its own constructor property, so the empty-string
     * default applies only to the base getter itself.
     */
    open val srcVideoPath: String
        get() = ""

    data class ExtractData(
        override val srcVideoPath: String = "",
        var outputVideoPath: String,
        val startMs: Long = 0,
        val endMs: Long = -1,
        val type: ExportType = ExportType.MP3
    ) : UExportData() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(srcVideoPath)
            parcel.writeString(outputVideoPath)
            parcel.writeLong(startMs)
            parcel.writeLong(endMs)
            // The enum is stored by its constant name and restored with valueOf, so renaming an
            // ExportType constant makes parcels written before the rename throw
            // IllegalArgumentException.
            parcel.writeString(type.name)
        }

        /**
         * Returning 0 marks the object as holding no file descriptors or other special objects.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ExtractData> {
            override fun createFromParcel(parcel: Parcel): ExtractData {
                // These arguments are positional, so their order must match the write order above:
                // src, output, start, end, type.
                return ExtractData(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readLong(),
                    ExportType.valueOf(parcel.readString()!!)
                )
            }

            /**
             * The array starts full of nulls, ready for the Parcel framework to fill.
             */
            override fun newArray(size: Int): Array<ExtractData?> {
                return arrayOfNulls(size)
            }
        }

    }
    data class CompressData(
        override val srcVideoPath: String = "",
        var outputVideoPath: String,
        val outWidth: Int = 1080,
        val outHeight: Int = 1080,
        val videoBitrate: Int = -1
    ) : UExportData() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(srcVideoPath)
            parcel.writeString(outputVideoPath)
            parcel.writeInt(outWidth)
            parcel.writeInt(outHeight)
            parcel.writeInt(videoBitrate)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CompressData> {
            override fun createFromParcel(parcel: Parcel): CompressData {
                // Reads back, in order, the source path, output path, width, height and bitrate,
                // matching the write sequence above.
                return CompressData(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<CompressData?> {
                return arrayOfNulls(size)
            }
        }
    }
    data class MixData(
        override val srcVideoPath: String = "",
        var secondAudioPath: String,
        var outputVideoPath: String = "",
        val startMs: Long = 0,
        val endMs: Long = -1,
        val oriGain: Float = 1f,
        val secondGain: Float = 1f,
        val loopSecond : Boolean = true,
    ) : UExportData() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(srcVideoPath)
            parcel.writeString(secondAudioPath)
            parcel.writeString(outputVideoPath)
            parcel.writeLong(startMs)
            parcel.writeLong(endMs)
            parcel.writeFloat(oriGain)
            parcel.writeFloat(secondGain)
            // The boolean is written as an int. Reading it back with != 0 treats any nonzero value
            // as true.
            parcel.writeInt(if (loopSecond) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<MixData> {
            override fun createFromParcel(parcel: Parcel): MixData {
                // Named arguments only pick the constructor slot. The value each one receives
                // still depends on the read order, which must match writeToParcel.
                return MixData(
                    srcVideoPath = parcel.readString()!!,
                    secondAudioPath = parcel.readString()!!,
                    outputVideoPath = parcel.readString()!!,
                    startMs = parcel.readLong(),
                    endMs = parcel.readLong(),
                    oriGain = parcel.readFloat(),
                    secondGain = parcel.readFloat(),
                    loopSecond = parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<MixData?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Measures free space on the data partition in whole megabytes and compares it with a fixed 512 MB
 * floor.
 */
package com.dallavan.videorecorder.utils

import android.os.Environment
import android.os.StatFs

class StorageSpaceUtils {

    companion object {
        const val notEnoughSpaceKey = "storage.space.not.enough"

        /**
         * Free space must be strictly greater than this, so exactly 512 MB counts as not enough.
         */
        private const val minFreeMegabytes = 512L

        /**
         * Checks whether there is enough free space on disk.
         */
        @JvmStatic
        fun hasEnoughSpace(): Boolean =
            getAvailableMegabytes() > minFreeMegabytes

        @JvmStatic
        fun getAvailableMegabytes(): Long {
            // Measures only the data partition.
            val stat = StatFs(Environment.getDataDirectory().path)
            // Counts only the blocks available to the app, not the blocks the system reserves. The
            // multiplication is done on Long, so large volumes do not overflow before the
            // division.
            val availableBlocks = stat.availableBlocksLong
            // Integer division truncates. For example, 2,000,000 blocks × 4096 bytes =
            // 8,192,000,000 bytes, which gives 7812 MB.
            return availableBlocks * stat.blockSizeLong / 1048576L
        }
    }
}

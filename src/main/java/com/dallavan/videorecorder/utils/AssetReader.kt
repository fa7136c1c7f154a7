/*
 * Reads a whole file from the app's assets as UTF-8 text.
 */
package com.dallavan.videorecorder.utils

import android.content.Context
import java.io.BufferedReader
import java.io.InputStreamReader

object AssetReader {

    fun readAsset(context: Context, filename: String): String {
        val inputStream = context.assets.open(filename)
        val bufferedReader = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8))
        // use closes the reader and the asset stream under it, even if reading throws.
        return bufferedReader.use { it.readText() }
    }
}

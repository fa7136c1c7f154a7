/*
 * Moves, copies and registers media files. The moveFile overloads rename into the destination
 * after creating its parent folder; transferFile copies by stream on Android Q and later and
 * renames on older versions; copyFile and copyStream copy bytes between paths.
 * addVideoToMediaStore records an existing video file in the external video table, updating the
 * row whose data path matches or inserting a new one.
 */
package com.dallavan.gpuvideo.utils

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.FileUtils
import android.provider.MediaStore

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object FileMediaUtils {
    @JvmStatic
    fun moveFile(oriFile: File, dstFile: File): Boolean {
        try {
            if (!oriFile.exists()) return false
            val dirFile = dstFile.parentFile ?: return false
            if (!dirFile.exists()) dirFile.mkdirs()
            // The mkdirs result is not checked; if the folder is still missing, renameTo returns
            // false and so does this method.
            return oriFile.renameTo(dstFile)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
    
    @JvmStatic
    fun moveFile(src: String, dstFile: File): Boolean {
        val oriFile = File(src)
        return if (!oriFile.exists()) false else moveFile(oriFile, dstFile)
    }
    
    @JvmStatic
    @Throws(IOException::class)
    fun copyStream(inputStream: InputStream, outputStream: FileOutputStream) {
        val buffer = ByteArray(5 * 1024)
        var read: Int
        while (inputStream.read(buffer).also { read = it } != -1) {
            outputStream.write(buffer, 0, read)
        }
    }
    
    @JvmStatic
    fun transferFile(src: String, dst: String, delete: Boolean = false): Boolean {
        return try {
            val srcFile = File(src)
            // On Q and later both streams are closed by use before the optional delete, and the
            // result is true unless an exception is thrown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                FileInputStream(srcFile).use { inputStream ->
                    FileOutputStream(dst).use { outputStream ->
                        FileUtils.copy(inputStream, outputStream)
                        outputStream.flush()
                    }
                }
                if (delete) srcFile.delete()
                true
            } else {
                // Older versions move by rename, so the result is the answer renameTo gives.
                val res = srcFile.renameTo(File(dst))
                if (delete) srcFile.delete()
                res
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
    
    @SuppressLint("Range")
    fun addVideoToMediaStore(context: Context, path: String, title: String?, duration: Long): Uri? {
        val file = File(path)
        if (file.exists()) {
            val values = ContentValues().apply {
                put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                put(MediaStore.Audio.Media.SIZE, file.length())
                put(MediaStore.Audio.Media.TITLE, title)
                put(MediaStore.Audio.Media.DISPLAY_NAME, file.name)
                put(MediaStore.Audio.Media.DATA, path)
                put(MediaStore.Audio.Media.DURATION, duration)
                // DATE_ADDED and DATE_MODIFIED take seconds, while DATE_TAKEN below gets
                // milliseconds.
                put(MediaStore.Audio.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
                put(MediaStore.Audio.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000)
                put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis())
            }
            val contentResolver = context.contentResolver
            val base = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            val selection = MediaStore.Images.Media.DATA + " = ?"
            val selectionArgs = arrayOf(path)
            val cursor = contentResolver.query(base, null, selection, selectionArgs, null)
            // A row already keyed by this path is updated in place and its content Uri is built
            // from its _ID; otherwise a new row is inserted and a scanner broadcast is sent for
            // the returned Uri, which may be null.
            return if (cursor != null && cursor.count > 0 && cursor.moveToFirst()) {
                val id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                cursor.close()
                contentResolver.update(ContentUris.withAppendedId(base, id), values, null, null)
                ContentUris.withAppendedId(base, id)
            } else {
                cursor?.close()
                val uri = contentResolver.insert(base, values)
                context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                uri
            }
        }
        // A path with no file on disk gives null without touching MediaStore.
        return null
    }
    
    @Throws(IOException::class)
    fun copyFile(inPath: String, outPath: String) {
        FileInputStream(File(inPath)).use { input ->
            FileOutputStream(File(outPath)).use { output ->
                copyStream(input, output)
            }
        }
    }
}

/*
 * Loads a bitmap from a drawable resource or a file path as ARGB_8888 pixels scaled to fit a
 * requested box. Both public loaders go through loadBitmap, which uses decodeResource when resId
 * is not -1 and decodeFile otherwise. Each decoder reads only the bounds first, gets a
 * power-of-two subsample from calculateInSampleSize, then decodes. loadBitmap then converts and
 * scales the result, recycling each bitmap it replaces, and returns null after printing any
 * failure.
 */
package com.dallavan.gpuvideo.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import java.io.IOException
import kotlin.math.min

object BitmapUtils {
    
    /**
     * Copies into a mutable ARGB_8888 bitmap and recycles the input, so callers must use only the
     * returned bitmap.
     */
    private fun convertToArgb(bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) return bitmap
        val newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        bitmap.recycle()
        return newBitmap
    }
    
    @JvmStatic
    fun loadResourceBitmap(context: Context?, resId: Int, reqWidth: Int, reqHeight: Int): Bitmap? {
        return loadBitmap(context, resId, null, reqWidth, reqHeight)
    }
    
    private fun loadBitmap(context: Context?, resId: Int, path: String?, reqWidth: Int, reqHeight: Int): Bitmap? {
        return try {
            var bitmap = if (resId != -1) decodeResource(context, resId, reqWidth, reqHeight)
                else decodeFile(path, reqWidth, reqHeight)
            // A null decode throws on this !!, and the catch below turns that into a null result.
            if (bitmap!!.config != Bitmap.Config.ARGB_8888) {
                bitmap = convertToArgb(bitmap)!!
            }
            
            val width = bitmap.width
            val height = bitmap.height
            if (width == reqWidth && height == reqHeight) return bitmap
            
            val scaleWidth = reqWidth * 1f / width
            val scaleHeight = reqHeight * 1f / height
            // The smaller ratio fits the image inside the box with its aspect ratio kept: 1000x750
            // into 800x800 gives 0.8 and about 1.07, so 0.8 and an 800x600 result; smaller images
            // are scaled up the same way.
            val scale = min(scaleWidth, scaleHeight)
            // A zero or negative requested size gives a scale of 0 or less, so the bitmap is
            // returned unscaled.
            if (scale != 1f && scale > 0f) {
                val w = (width * scale).toInt()
                val h = (height * scale).toInt()
                val newBitmap = Bitmap.createScaledBitmap(bitmap, w, h, true)
                bitmap.recycle()
                return newBitmap
            }
            bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
    
    @JvmStatic
    fun loadFileBitmap(path: String?, reqWidth: Int, reqHeight: Int): Bitmap? {
        return loadBitmap(null, -1, path, reqWidth, reqHeight)
    }
    
    /**
     * Doubles the factor while both halved dimensions divided by it still reach the request. For
     * 4000x3000 and 1000x750 the halves are 2000x1500; factors 1 and 2 pass, 375 < 750 stops the
     * loop, giving 4 and a 1000x750 decode.
     */
    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {
            val h = height / 2
            val w = width / 2
            while (h / inSampleSize >= reqHeight && w / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }
    
    @Throws(IOException::class)
    fun decodeResource(context: Context?, resId: Int, reqWidth: Int, reqHeight: Int): Bitmap? {
        if (context == null) return null
        // Bounds-only pass fills outWidth and outHeight without allocating pixels.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeResource(context.resources, resId, options)
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight).takeIf { it >= 1 } ?: 1
        options.inJustDecodeBounds = false
        var bitmap: Bitmap? = null
        try {
            bitmap = BitmapFactory.decodeResource(context.resources, resId, options)
            bitmap!!.setHasAlpha(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }
    
    @Throws(IOException::class)
    fun decodeFile(path: String?, reqWidth: Int, reqHeight: Int): Bitmap? {
        if (path == null) return null
        var bitmap: Bitmap? = null
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        // Reading EXIF can throw IOException, which this method declares and loadBitmap catches.
        val exif = ExifInterface(path)
        val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        // Rotated images (90/270) swap the requested width and height
        options.inSampleSize = (if (orientation == ExifInterface.ORIENTATION_NORMAL || orientation == ExifInterface.ORIENTATION_ROTATE_180)
            calculateInSampleSize(options, reqWidth, reqHeight)
        else calculateInSampleSize(options, reqHeight, reqWidth)).takeIf { it >= 1 } ?: 1
        options.inJustDecodeBounds = false
        try {
            bitmap = BitmapFactory.decodeFile(path, options)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Only the three rotation values turn the image; mirrored orientations are kept as stored.
        var degree = 0f
        if (orientation == ExifInterface.ORIENTATION_ROTATE_180) degree = 180f
        else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) degree = 90f
        else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) degree = 270f
        if (degree != 0f) {
            val matrix = Matrix().apply { setRotate(degree) }
            bitmap = Bitmap.createBitmap(bitmap!!, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
        return bitmap
    }
}

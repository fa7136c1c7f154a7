/*
 * Collects the MediaRecorder output sizes of one camera or of all cameras. It then keeps the
 * candidate qualities whose hasMatchingSize accepts those sizes at the given aspect ratio, in the
 * order the candidates were given.
 */
package com.dallavan.videorecorder.utils

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.MediaRecorder
import android.util.Size

object VideoResolutionHelper {

    /**
     * Keeps the candidates that a camera can record at the given aspect ratio. A cameraId of -1
     * asks every camera; a quality counts when any of them has a matching size.
     */
    @JvmStatic
    fun getSupportedQualities(
        context: Context,
        aspectRatio: Float,
        cameraId: Int,
        candidates: List<VideoQuality>
    ): List<VideoQuality> {
        val sizes = ArrayList<Size>()
        try {
            val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            for (id in manager.cameraIdList) {
                // Camera ids are strings, so the int is compared in text form. For example,
                // cameraId 1 matches only the id "1".
                if (cameraId != -1 && id != cameraId.toString()) continue
                val map = manager.getCameraCharacteristics(id)
                    .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) ?: continue
                // A camera whose configuration map or size list is missing adds nothing.
                map.getOutputSizes(MediaRecorder::class.java)?.let { sizes.addAll(it) }
            }
        } catch (e: Exception) {
            // A failure partway through keeps the sizes gathered before it, and filtering still
            // runs on them.
            CameraLog.log("Cannot read the camera sizes: " + e.message)
        }
        val choices = sizes.toTypedArray()
        return candidates.filter { it.hasMatchingSize(choices, aspectRatio.toDouble()) }
    }
}

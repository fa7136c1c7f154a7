/*
 * Switches the torch of the first camera that reports a flash unit through
 * CameraManager.setTorchMode, without opening the camera; with no such camera it returns silently,
 * and any exception is only printed.
 */
package com.dallavan.gpuvideo.utils

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager

object CameraTorchUtils {
    @JvmStatic
    fun setTorch(context: Context, enabled: Boolean) {
        val cm = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            val id = cm.cameraIdList.firstOrNull { camId ->
                val ch: CameraCharacteristics = cm.getCameraCharacteristics(camId)
                ch.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
            } ?: return
            cm.setTorchMode(id, enabled)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

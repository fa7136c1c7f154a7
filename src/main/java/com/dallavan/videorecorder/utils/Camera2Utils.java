/*
 * Camera2 capability checks. A device passes only when it lists at least one camera and every
 * camera reports a known, non-legacy hardware level.
 */
package com.dallavan.videorecorder.utils;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

public class Camera2Utils {

    /**
     * True when the device has cameras and none of them is a legacy (Camera1-only) device.
     */
    public static boolean isCamera2Supported(Context context) {
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            String[] ids = manager.getCameraIdList();
            if (ids.length == 0) {
                return false;
            }
            for (String id : ids) {
                // A camera that reports no level counts the same as a legacy one. A single such
                // camera makes the whole device fail.
                Integer level = manager.getCameraCharacteristics(id).get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                if (level == null || level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** True on Chrome OS, whose cameras need no display rotation. */
    public static boolean isChromium() {
        // Compares the build brand, ignoring case.
        return "chromium".equalsIgnoreCase(Build.BRAND);
    }
}

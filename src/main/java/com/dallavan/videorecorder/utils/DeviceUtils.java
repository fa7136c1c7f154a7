/*
 * A device check for Samsung d2 and a fixed preview size. The size fields are public, static and
 * not final.
 */
package com.dallavan.videorecorder.utils;

import android.os.Build;

public class DeviceUtils {
    /** The preview size the Samsung d2 devices record with. */
    public static int PREVIEW_WIDTH = 640;
    public static int PREVIEW_HEIGHT = 480;

    public static boolean isSamsungD2() {
        // The manufacturer match ignores case, but the "d2" prefix on the device name is
        // case-sensitive.
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER) && Build.DEVICE != null && Build.DEVICE.startsWith("d2");
    }
}

/*
 * Converts the display rotation to degrees and combines it with the sensor orientation into a
 * preview rotation, along with two small helpers on degree values.
 */
package com.dallavan.videorecorder.utils;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;

public class OrientationUtils {

    /** The display rotation in degrees: 0, 90, 180 or 270. */
    public static int getDisplayRotation(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // ROTATION_0 and any unknown value both give 0.
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * The clockwise rotation that shows the camera image upright on this display. The front camera
     * is mirrored, so its result is turned the other way.
     */
    public static int getPreviewRotation(int sensorOrientation, int displayRotation, boolean isFront) {
        if (isFront) {
            // Front example: sensor 270 and display 0 give (360 − 270) % 360 = 90. Sensor 270 and
            // display 90 give (360 − 0) % 360 = 0, where the outer modulo turns 360 into 0.
            return (360 - (sensorOrientation + displayRotation) % 360) % 360;
        }
        // Back example: sensor 90 and display 270 give (90 − 270 + 360) % 360 = 180. Adding 360
        // keeps the result non-negative for inputs between 0 and 359.
        return (sensorOrientation - displayRotation + 360) % 360;
    }

    /** True for the portrait rotations 0 and 180. */
    public static boolean isUpright(int rotation) {
        return rotation % 180 == 0;
    }

    public static int getOppositeRotation(int degrees) {
        // For example, 270 gives 90 and 90 gives 270. An input between 0 and 359 stays in that
        // range.
        return (degrees + 180) % 360;
    }
}

/*
 * Thin wrappers around Toast.makeText. showToastResource behaves the same as showToast, and
 * duration takes Toast.LENGTH_SHORT or LENGTH_LONG.
 */
package com.dallavan.videorecorder.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    public static void showToastText(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void showToastResource(Context context, int resId, int duration) {
        showToast(context, resId, duration);
    }
}

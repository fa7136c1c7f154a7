/*
 * A singleton INSTANCE whose public methods each pick a HapticFeedbackConstants value and route it
 * through performHaptic, which plays it on a view that may be null.
 */
package com.dallavan.gpuvideo.utils;

import android.os.Build;
import android.view.HapticFeedbackConstants;
import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HapticFeedbackHelper {

    @NotNull
    public static final HapticFeedbackHelper INSTANCE = new HapticFeedbackHelper();


    private HapticFeedbackHelper() {
    }

    /**
     * A null view is ignored. A view with haptics disabled is switched on before playing, and it
     * stays enabled afterwards.
     */
    private void performHaptic(View view, int feedbackConstant) {
        if (view == null) {
            return;
        }
        if (!view.isHapticFeedbackEnabled()) {
            view.setHapticFeedbackEnabled(true);
        }
        view.performHapticFeedback(feedbackConstant);
    }

    public void performVirtualKeyHaptic(@Nullable View view) {
        performHaptic(view, HapticFeedbackConstants.VIRTUAL_KEY);
    }

    public void performKeyboardTapHaptic(@Nullable View view) {
        performHaptic(view, HapticFeedbackConstants.KEYBOARD_TAP);
    }

    public void performLongPressHaptic(@Nullable View view) {
        performHaptic(view, HapticFeedbackConstants.LONG_PRESS);
    }

    public void performClickHaptic(@Nullable View view) {
        // From API 29 onward the click uses CLOCK_TICK; older releases get KEYBOARD_TAP instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            performHaptic(view, HapticFeedbackConstants.CLOCK_TICK);
        } else {
            performHaptic(view, HapticFeedbackConstants.KEYBOARD_TAP);
        }
    }

}

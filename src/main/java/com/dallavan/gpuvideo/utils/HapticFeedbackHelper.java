package com.dallavan.gpuvideo.utils;

import android.os.Build;
import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HapticFeedbackHelper {

    @NotNull
    public static final HapticFeedbackHelper INSTANCE = new HapticFeedbackHelper();


    private HapticFeedbackHelper() {
    }

    /**
     * A null view is ignored. Haptics are switched on for the view if they were off, so the
     * request is not dropped, and they stay on afterwards.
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
        performHaptic(view, 1);
    }

    public void performKeyboardTapHaptic(@Nullable View view) {
        performHaptic(view, 3);
    }

    public void performLongPressHaptic(@Nullable View view) {
        performHaptic(view, 0);
    }

    public void performClickHaptic(@Nullable View view) {
        // API 29 and above use constant 4. Older releases reuse the keyboard-tap constant 3.
        if (Build.VERSION.SDK_INT >= 29) {
            performHaptic(view, 4);
        } else {
            performHaptic(view, 3);
        }
    }

}

/*
 * Sends the user to the app's store page and decides when to ask for a rating. RateDialogBuilder
 * counts calls to show() in its own SharedPreferences file. It keeps the prompt away until the
 * count is high enough, and for good once the user has chosen to rate.
 */
package com.dallavan.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.camera.recorder.hdvideorecord.R;

public class RateUtils {
    private static final String PREFS = "rate_utils";
    private static final String KEY_ANSWERED = "answered";
    /**
     * Incremented on every show() call, including calls that end without a dialog.
     */
    private static final String KEY_STARTS = "starts";
    /** The prompt waits for the third start. */
    private static final int STARTS_BEFORE_PROMPT = 3;

    /** Opens the app's page in the store, or on the web when no store app is installed. */
    public static void openStore(Context context) {
        String pkg = context.getPackageName();
        try {
            // A market: URI opens the store app; NEW_TASK lets a non-activity context start it.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + pkg))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * The rate prompt: each show() counts a start and shows the dialog from the third start on,
     * until the user rates. Exit runs the given exit action.
     */
    public static class RateDialogBuilder {
        private final Activity activity;
        private final Runnable onExit;
        private boolean cancelable = true;
        private boolean fullScreen = false;

        public RateDialogBuilder(Activity activity, String nativeAdUnitId, Runnable onExit) {
            this.activity = activity;
            this.onExit = onExit;
        }

        public RateDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public RateDialogBuilder setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public void show() {
            SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            // Worked count: with nothing stored, the first call writes 1 and returns, and the
            // second writes 2 and returns. The third writes 3, which is not below 3, so the dialog
            // shows.
            int starts = prefs.getInt(KEY_STARTS, 0) + 1;
            prefs.edit().putInt(KEY_STARTS, starts).apply();
            // Later and Exit record nothing, so the prompt returns on every following call until
            // Rate now sets KEY_ANSWERED.
            if (prefs.getBoolean(KEY_ANSWERED, false) || starts < STARTS_BEFORE_PROMPT) {
                return;
            }
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.rate_app_title)
                    .setMessage(R.string.msg_rate_app)
                    .setCancelable(cancelable)
                    .setPositiveButton(R.string.rate_now, (d, which) -> {
                        // Written before the store opens, so the prompt stays off even if opening
                        // the store does not succeed.
                        prefs.edit().putBoolean(KEY_ANSWERED, true).apply();
                        openStore(activity);
                    })
                    .setNegativeButton(R.string.later, null)
                    .setNeutralButton(R.string.exit, (d, which) -> onExit.run())
                    .create();
            dialog.show();
            // Done after show() so the size applies to the window the dialog has set up. Without
            // fullScreen the dialog keeps its default size.
            if (fullScreen && dialog.getWindow() != null) {
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
        }
    }
}

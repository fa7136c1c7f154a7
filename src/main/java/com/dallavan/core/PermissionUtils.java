/*
 * Static helpers for runtime permission checks and a few small dialogs and intents; the class
 * holds no state. Every check goes through hasPermission. The two dialogs hand control back to the
 * caller through the listener or request code they are given.
 */
package com.dallavan.core;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.camera.recorder.hdvideorecord.R;

public class PermissionUtils {

    /**
     * Stops at the first permission that is not granted. With no permissions given, the loop is
     * skipped and the result is true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGranted(Context context, String permission) {
        return hasPermission(context, permission);
    }

    /**
     * Tells the user that a permission was denied for good and offers the app's system settings,
     * opened for a result with the given request code.
     */
    public static void showPermissionDeniedDialog(Activity activity, int styleRes, int requestCode,
                                                  DialogInterface.OnClickListener onCancel) {
        new AlertDialog.Builder(activity, styleRes)
                .setTitle(R.string.permission_denied_title)
                .setMessage(R.string.msg_permission_denied)
                .setPositiveButton(R.string.go_to_settings, (dialog, which) -> {
                    // The package: URI opens this app's own details page in system settings, where
                    // the user can grant the permission by hand.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + activity.getPackageName()));
                    // Started for a result so the activity gets requestCode back when the user
                    // returns and can check the permission again.
                    activity.startActivityForResult(intent, requestCode);
                })
                .setNegativeButton(R.string.dialog_cancel, onCancel)
                .show();
    }

    public static void sendFeedbackEmail(Context context, String appName, String email) {
        // ACTION_SENDTO with a mailto: URI targets only apps that handle email. For appName
        // "Recorder" the subject becomes "Recorder feedback".
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, appName + " feedback");
        try {
            context.startActivity(Intent.createChooser(intent, appName));
        } catch (Exception e) {
            // Any failure to start the chooser falls back to showing the address, so the user can
            // write to it by hand.
            Toast.makeText(context, email, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Offers to remove ads for the given minutes by watching a rewarded ad; the watch button is
     * handed to onWatch.
     */
    public static void showRemoveAdsDialog(Activity activity, long minutes, View.OnClickListener onWatch) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.remove_ads)
                .setMessage(activity.getString(R.string.msg_remove_ads_minutes, minutes))
                .setPositiveButton(R.string.watch_ad, null)
                .setNegativeButton(R.string.dialog_cancel, null)
                .create();
        // The positive button exists only once the dialog is shown, so its listener is set here.
        // Replacing the listener this way skips the automatic dismiss, which is why dismiss is
        // called before onWatch.
        dialog.setOnShowListener(d -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            dialog.dismiss();
            onWatch.onClick(v);
        }));
        dialog.show();
    }
}

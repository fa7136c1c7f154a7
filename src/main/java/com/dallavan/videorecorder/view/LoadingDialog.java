/*
 * A ProgressDialog whose onCreate swaps in a custom layout with a transparent window, an optional
 * message line and a spinner tinted with colorAccent. The static factories return it indeterminate
 * and not cancelable by back press or outside touch, with or without a message.
 */
package com.dallavan.videorecorder.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.camera.recorder.hdvideorecord.R;

public class LoadingDialog extends ProgressDialog{
    /**
     * Read only in onCreate, so it must be set through the constructor before the dialog is first
     * shown; null hides the text view.
     */
    private String message;

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    public static ProgressDialog create(Context context) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        return dialog;
    }

    public static ProgressDialog createWithMessage(Context context, String message) {
        LoadingDialog dialog = new LoadingDialog(context, message);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Leaves message null, so this dialog shows no text line.
     */
    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Runs after super.onCreate, so this layout replaces the stock ProgressDialog content
        // before the views below are looked up.
        setContentView(R.layout.custom_progress_dialog);

        TextView textMessage = findViewById(R.id.text_message);
        if (message == null) {
            textMessage.setVisibility(View.GONE);
        } else {
            textMessage.setText(message);
        }
        View progressBar = findViewById(R.id.progress_bar);
        Drawable drawable =  ((ProgressBar) progressBar).getIndeterminateDrawable();
        int colorAccentValue = ContextCompat.getColor(getContext(), R.color.colorAccent);
        drawable.setColorFilter(colorAccentValue,
                PorterDuff.Mode.MULTIPLY);
    }
}

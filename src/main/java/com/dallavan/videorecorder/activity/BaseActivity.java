/*
 * Base for activities whose layout comes from a view binding that the subclass supplies. onCreate
 * first closes a duplicate launcher start. On API 35 and above it then turns on edge-to-edge
 * drawing and pads the root by the system bars. Finally it sets the binding's root as the content
 * view and sends every back press to onBackPressedAction.
 */
package com.dallavan.videorecorder.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBinding;

public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {

    protected VB binding;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * The callback registered in onCreate calls this on every back press. The default body does
     * nothing, so back is swallowed unless a subclass overrides it.
     */
    protected void onBackPressedAction() {
        // Logika tombol back bisa di-override oleh subclass
    }

    protected abstract VB createBinding(LayoutInflater inflater);

    protected boolean isEdgeToEdgeRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM;
    }

    /**
     * Pads the view by the system bar sizes and returns CONSUMED, so child views receive no
     * further system bar insets.
     */
    private static WindowInsetsCompat applySystemBarsPadding(View view, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A launcher MAIN intent reaching an activity that is not the task root means the task
        // already exists. Finishing here avoids stacking a second copy on it.
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            finish();
            return;
        }
        if (isEdgeToEdgeRequired()) {
            // This runs before setContentView so content can draw behind the system bars; the
            // insets listener below then offsets it.
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        }
        binding = createBinding(getLayoutInflater());
        setContentView(binding.getRoot());
        if (isEdgeToEdgeRequired()) {
            ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> applySystemBarsPadding(v, insets));
        }

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackPressedAction();
            }
        });
    }
}

package com.alroren.core.utils;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import annotations.StaticMember;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WebViewDataHelper {

    @NotNull
    public static final WebViewDataHelper INSTANCE = new WebViewDataHelper();

    private WebViewDataHelper() {
    }

    /**
     * Sets the WebView data directory suffix for a process other than the app's main process.
     * @param context Application context
     * @param processName current process name
     */
    @StaticMember
    public static final void setWebViewDataDirectorySuffix(@Nullable Context context, @Nullable String processName) {
        try {
            if (context == null || processName == null) return;
            boolean isSamePackage = context.getPackageName().equals(processName);
            // The main process keeps the default data directory
            if (isSamePackage) return;
            // If API < 28, skip since WebView data directory suffix is not supported
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;

                // Any exception, such as the IllegalStateException thrown after WebView was
                // already used in this process, is ignored.
                WebView.setDataDirectorySuffix(processName);
        } catch (Exception ignored) {
        }
    }
}

package com.dallavan.videorecorder.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The camera preview target that layout_preview holds under the id texture.
 */
public class AutoFitTextureView extends TextureView {
    public AutoFitTextureView(Context context) {
        super(context);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

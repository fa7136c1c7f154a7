// Stand-in for Google Mobile Ads (AdMob), which the package registry does not serve:
// the media of a native ad: a plain empty view.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public final class MediaView extends FrameLayout {
    private ImageView.ScaleType imageScaleType;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView.ScaleType getImageScaleType() {
        return imageScaleType;
    }

    /**
     * Only stored; this view draws no media.
     */
    public void setImageScaleType(ImageView.ScaleType scaleType) {
        imageScaleType = scaleType;
    }
}

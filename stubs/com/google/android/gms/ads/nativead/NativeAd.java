// Stand-in for Google Mobile Ads (AdMob), which the package registry does not serve:
// a native ad with no assets (every asset is null); no paid events happen.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.OnPaidEventListener;

public class NativeAd {
    public String getHeadline() {
        return null;
    }

    public String getBody() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getAdvertiser() {
        return null;
    }

    /**
     * The listener is dropped.
     */
    public void setOnPaidEventListener(OnPaidEventListener listener) {
    }

    /**
     * Frees nothing here.
     */
    public void destroy() {
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}

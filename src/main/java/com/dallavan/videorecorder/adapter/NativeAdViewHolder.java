/*
 * Holds a native ad row; it extends the video holder so the list adapter can return it, and caches
 * the ad view.
 */
package com.dallavan.videorecorder.adapter;

import android.view.View;

import com.camera.recorder.hdvideorecord.R;
import com.google.android.gms.ads.nativead.NativeAdView;

public class NativeAdViewHolder extends VideoListAdapter.VideoViewHolder {
    NativeAdView adView;

    NativeAdViewHolder(View itemView) {
        super(itemView);
        adView = itemView.findViewById(R.id.ad_view);
    }
}

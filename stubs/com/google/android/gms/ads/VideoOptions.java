// Stand-in for Google Mobile Ads (AdMob), which the package registry does not serve:
// the video options of a native ad (nothing plays here).
package com.google.android.gms.ads;

public final class VideoOptions {
    private VideoOptions() {
    }

    public static final class Builder {
        /**
         * The setting is ignored; VideoOptions keeps no state here.
         */
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public Builder setCustomControlsRequested(boolean requested) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}

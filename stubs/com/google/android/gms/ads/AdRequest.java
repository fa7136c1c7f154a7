// Stand-in for Google Mobile Ads (AdMob), which the package registry does not serve:
// an ad request; the extras bundles are kept but no network is asked.
package com.google.android.gms.ads;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    final Map<Class<? extends MediationExtrasReceiver>, Bundle> networkExtras;

    protected AdRequest(Builder builder) {
        networkExtras = builder.networkExtras;
    }

    public static class Builder {
        final Map<Class<? extends MediationExtrasReceiver>, Bundle> networkExtras = new HashMap<>();

        /**
         * The bundle is only stored; nothing in this stub sends it to a network.
         */
        public Builder addNetworkExtrasBundle(Class<? extends MediationExtrasReceiver> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}

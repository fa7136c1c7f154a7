// Stand-in for Google Mobile Ads (AdMob), which the package registry does not serve:
// a failed load (never reported here, as every ad loads).
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}

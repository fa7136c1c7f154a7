// Stand-in for Google Mobile Ads (AdMob), which the package registry does not serve:
// told when initialising is done.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}

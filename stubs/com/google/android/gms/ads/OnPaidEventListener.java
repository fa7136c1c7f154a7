// Stand-in for Google Mobile Ads (AdMob), which the package registry does not serve:
// told of paid events (none happen here).
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}

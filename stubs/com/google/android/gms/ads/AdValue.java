// Stand-in for Google Mobile Ads (AdMob), which the package registry does not serve:
// the value of a paid event (no paid events happen here).
package com.google.android.gms.ads;

public final class AdValue {
    private AdValue() {
    }
}

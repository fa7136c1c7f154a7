// Stand-in for Google Mobile Ads (AdMob), which the package registry does not serve:
// a mediation adapter that takes an extras bundle.
package com.google.android.gms.ads.mediation;

public interface MediationExtrasReceiver {
}

// Stand-in for Google Mobile Ads (AdMob), which the package registry does not serve:
// the AdMob adapter, named as the receiver of an extras bundle.
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public final class AdMobAdapter implements MediationExtrasReceiver {
}

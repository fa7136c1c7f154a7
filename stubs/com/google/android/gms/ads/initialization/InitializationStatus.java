// Stand-in for Google Mobile Ads (AdMob), which the package registry does not serve:
// the status handed to the initialisation listener.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}

// Stand-in for Google Mobile Ads (AdMob), which the package registry does not serve:
// the reward a rewarded ad grants.
package com.google.android.gms.ads.rewarded;

/**
 * Declares no getAmount or getType, which the real interface has.
 */
public interface RewardItem {
}

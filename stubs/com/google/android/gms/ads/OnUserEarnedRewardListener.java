// Stand-in for Google Mobile Ads (AdMob), which the package registry does not serve:
// told when the user earns the reward of a rewarded ad.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}

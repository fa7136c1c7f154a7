/*
 * A ResultCallback with its type arguments fixed to RewardedAdLoader and RewardedAd.
 */
package com.alroren.core.bads

import com.google.android.gms.ads.rewarded.RewardedAd

interface RewardedAdCallback: ResultCallback<RewardedAdLoader, RewardedAd> {
}

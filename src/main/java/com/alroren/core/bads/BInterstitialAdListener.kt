/*
 * Declares a listener that fixes ResultCallback's type arguments to BInterstitialAd and the SDK's
 * InterstitialAd.
 */
package com.alroren.core.bads

import com.google.android.gms.ads.interstitial.InterstitialAd

interface BInterstitialAdListener : ResultCallback<BInterstitialAd, InterstitialAd>

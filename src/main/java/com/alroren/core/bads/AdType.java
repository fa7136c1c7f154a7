/*
 * Enum of the two full-screen ad kinds, interstitial and rewarded. getEntries returns an
 * EnumEntries list built once from values().
 */
package com.alroren.core.bads;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum AdType {

    InterstitialAd,
    RewardedAd;

    @NotNull
    public static EnumEntries<AdType> getEntries() {
        return $ENTRIES;
    }

    private static final /* synthetic */ EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(AdType.values());
}

/*
 * Enum of five ad outcome constants. getEntries returns a Kotlin EnumEntries list built once from
 * values() when the class loads.
 */
package com.alroren.core.bads;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum AdEvent {
    NONE,

    ACTIVITY_NULL,

    APP_IS_PREMIUM,

    AdFailedToShowFullScreenContent,

    ON_AD_CLOSED;

    @NotNull
    public static EnumEntries<AdEvent> getEntries() {
        return $ENTRIES;
    }

    private static final /* synthetic */ EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(AdEvent.values());
}

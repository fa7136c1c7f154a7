/*
 * Enum of banner placements: top, bottom, or NONE. getEntries returns an EnumEntries list built
 * from values() at class load.
 */
package com.alroren.core.bads;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum BannerPosition {

    TOP,

    BOTTOM,

    NONE;

    @NotNull
    public static EnumEntries<BannerPosition> getEntries() {
        return $ENTRIES;
    }

    private static final /* synthetic */ EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(BannerPosition.values());
}

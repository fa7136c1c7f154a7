/*
 * Defines three fixed aspect presets, each carrying a display label, a float ratio and an int
 * maxSide read through getters; getEntries returns a Kotlin EnumEntries list of all constants in
 * declaration order.
 */
package com.dallavan.gpuvideo.player;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum AspectRatio {
    /**
     * Square
     */
    RATIO_1_1("1 : 1", 1.0f, 1000),
    /**
     * 9 : 16,
     */
    RATIO_16_9("9 : 16", 1.7777778f, 720),
    RATIO_4_3("3 : 4", 1.3333334f, 480);

    /**
     * Built once from values() when the class loads, so getEntries hands back the same list on
     * every call.
     */
    private static final EnumEntries<AspectRatio> ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String label;
    private final float ratio;
    private final int maxSide;

    AspectRatio(@NotNull String label, float ratio, int maxSide) {
        this.label = label;
        this.ratio = ratio;
        this.maxSide = maxSide;
    }

    @NotNull
    public static EnumEntries<AspectRatio> getEntries() {
        return ENTRIES;
    }

    @NotNull
    public final String getLabel() {
        return this.label;
    }

    public final float getRatio() {
        return this.ratio;
    }

    public final int getMaxSide() {
        return this.maxSide;
    }

}

/*
 * Keeps a free-use counter as one int in a private SharedPreferences file. A missing key reads as
 * 1. tryConsumeFreeUse lowers the counter only while it is above 1, so the counter never drops
 * below 1 through this class. addFreeUse raises it by one, and hasFreeUsesAbove compares it with a
 * threshold. A null context makes all three methods return false and leaves the store untouched.
 */
package com.alroren.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import annotations.StaticMember;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FreeUsePrefs {
    @NotNull
    private static final String prefsName = "com.vip_pref.keys.bvip_helper";
    @NotNull
    private static final String freeUseKey = "com.vip_pref.keys.free_use";
    @NotNull
    public static final FreeUsePrefs INSTANCE = new FreeUsePrefs();

    private FreeUsePrefs() {
    }

    // Default-argument bridge: bit 2 of the mask selects the default value 3
    public static boolean hasFreeUsesAbove$default(Context context, int value, int mask, Object marker) {
        if ((mask & 2) != 0) {
            value = 3;
        }

        return hasFreeUsesAbove(context, value);
    }

    @StaticMember
    public static final boolean tryConsumeFreeUse(@Nullable Context context) {
        if (context == null) {
            return false;
        } else {
            SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            // Example: a stored 3 writes 2 and returns true. A stored or missing 1 returns false
            // and writes nothing.
            int remaining = prefs.getInt(freeUseKey, 1);
            if (remaining > 1) {
                prefs.edit().putInt(freeUseKey, remaining - 1).apply();
                return true;
            } else {
                return false;
            }
        }
    }

    @StaticMember
    public static final boolean addFreeUse(@Nullable Context context) {
        if (context == null) {
            return false;
        } else {
            // Mode 0 is MODE_PRIVATE, so all three methods open the same file.
            SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
            int freeUse = prefs.getInt(freeUseKey, 1);
            // apply writes in the background, and this method returns true without waiting for the
            // write.
            prefs.edit().putInt(freeUseKey, freeUse + 1).apply();
            return true;
        }
    }

    @StaticMember
    public static final boolean hasFreeUsesAbove(@Nullable Context context, int value) {
        if (context == null) {
            return false;
        } else {
            SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
            // Example: a missing key reads as 1, so with the default threshold 3 this returns
            // false. A count of 4 returns true.
            return prefs.getInt(freeUseKey, 1) > value;
        }
    }
}

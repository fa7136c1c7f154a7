/*
 * Generic single-method callback that passes a value with a tag. The nested default body does
 * nothing.
 */
package com.alroren.core.bads;

import org.jetbrains.annotations.NotNull;

public interface ValueCallback<T, V> {

    void onValue(T value, V tag);

    final class ValueCallbackDefaults {
        public static <T, V> void onValueDefault(@NotNull ValueCallback<T, V> valueCallback, T value, V tag) {
        }
    }
}

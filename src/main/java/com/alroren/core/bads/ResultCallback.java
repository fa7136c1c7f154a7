/*
 * Generic callback with two methods: one delivers a result together with an extra object, the
 * other signals completion. The nested defaults class provides static bodies that do nothing.
 */
package com.alroren.core.bads;

import org.jetbrains.annotations.NotNull;

public interface ResultCallback<T, V> {

    void onResult(T result, V extraObject);

    void onComplete();

    final class ResultCallbackDefaults {
        public static <T, V> void onResultDefault(@NotNull ResultCallback<T, V> resultCallback, T result, V extraObject) {
        }

        public static <T, V> void onCompleteDefault(@NotNull ResultCallback<T, V> resultCallback) {
        }
    }
}

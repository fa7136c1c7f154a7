/*
 * Invokes the given callback once, synchronously, on the calling thread.
 */
package com.alroren.core.utils

internal fun joinCallbackCoroutine(callback: () -> Unit) {
    callback()
}

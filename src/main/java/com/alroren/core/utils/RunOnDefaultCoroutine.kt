/*
 * Runs the block in the caller's own context; an Exception goes to onError, not upward.
 */
package com.alroren.core.utils

internal suspend fun runOnDefaultCoroutine(
    block: suspend () -> Unit,
    onError: ((Throwable) -> Unit)?,
) {
    try {
        block()
    } catch (e: Exception) {
        onError?.invoke(e)
    }
}

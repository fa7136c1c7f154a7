/*
 * Runs the block in the caller's context; an Exception goes to onError, not upward.
 */
package com.alroren.core.utils

internal suspend fun runLazyCoroutine(
    block: suspend () -> Unit,
    onError: ((Throwable) -> Unit)?,
) {
    try {
        block()
    } catch (e: Exception) {
        onError?.invoke(e)
    }
}

package com.alroren.core.utils

/**
 * Invokes the given callback once, synchronously, with no dispatcher switch or error handling.
 */
internal fun runParallelIOJoinCallback(callback: () -> Unit) {
    callback()
}

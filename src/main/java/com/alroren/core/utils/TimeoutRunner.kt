/*
 * Runs a block under a time limit and routes a timeout to onTimeout and other exceptions to
 * onError. A null handler means that case is silently dropped.
 */
package com.alroren.core.utils

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

internal object TimeoutRunner {

    suspend fun run(
        timeMillis: Long,
        onTimeout: (() -> Unit)?,
        onError: ((Throwable) -> Unit)?,
        block: suspend () -> Unit
    ) {
        try {
            withTimeout(timeMillis) {
                block()
            }
        } catch (e: TimeoutCancellationException) {
            onTimeout?.invoke()
        } catch (e: Exception) {
            onError?.invoke(e)
        }
    }

}

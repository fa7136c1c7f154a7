/*
 * Runs one suspend job, handing any thrown Exception to onError instead of rethrowing.
 */
package com.alroren.core.utils

internal suspend fun parallelJobCoroutine(
    job: suspend () -> Unit,
    onError: ((Throwable) -> Unit)?,
) {
    try {
        job()
    } catch (exception: Exception) {
        onError?.invoke(exception)
    }
}

/*
 * Runs the blocks one after another in array order. The first exception skips the rest and goes to
 * onError, if one is given.
 */
package com.alroren.core.utils

internal object SequentialRunner {

    suspend fun run(
        blocks: Array<out suspend () -> Unit>,
        onError: ((Throwable) -> Unit)?
    ) {
        try {
            blocks.forEach { block ->
                block()
            }
        } catch (exception: Exception) {
            onError?.invoke(exception)
        }
    }

}

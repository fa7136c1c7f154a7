/*
 * Runs action after initialDelay and then again and again, waiting period after each run ends,
 * until the scope is cancelled.
 */
package com.alroren.core.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.repeatingTaskCoroutine(
    initialDelay: Long,
    period: Long,
    onError: ((Throwable) -> Unit)?,
    action: suspend () -> Unit
) {
    delay(initialDelay)
    while (isActive) {
        // A failing run is reported and the schedule keeps going
        try {
            action()
        } catch (e: Exception) {
            onError?.invoke(e)
        }
        // The wait starts after the run ends, so a 2 s run with a 5 s period repeats every 7 s.
        delay(period)
    }
}

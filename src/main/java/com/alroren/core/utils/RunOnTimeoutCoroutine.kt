/*
 * Suspends for timeMillis, then runs action; cancelling during the delay skips the action.
 */
package com.alroren.core.utils

import kotlinx.coroutines.delay

internal suspend fun runOnTimeoutCoroutine(
    timeMillis: Long,
    action: () -> Unit,
) {
    delay(timeMillis)
    action()
}

/*
 * Launches every job concurrently on Dispatchers.Default, waits for all of them, then runs onJoin
 * on Main; an empty array still triggers onJoin.
 */
package com.alroren.core.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun runParallelAndJoinCoroutine(
    jobs: Array<out suspend () -> Unit>,
    onError: ((Throwable) -> Unit)?,
    onJoin: () -> Unit,
) {
    coroutineScope {
        val children = jobs.map { job ->
            launch(Dispatchers.Default) {
                // Catching inside each child keeps one failing job from cancelling its siblings
                // and the scope, provided it throws an Exception.
                parallelJobCoroutine(
                    job = job,
                    onError = onError
                )
            }
        }
        children.joinAll()
    }

    // The join callback runs on the main thread once all jobs are done
    withContext(Dispatchers.Main) {
        joinCallbackCoroutine(onJoin)
    }
}

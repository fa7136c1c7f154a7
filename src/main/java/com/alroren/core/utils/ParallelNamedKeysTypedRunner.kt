/*
 * Does the same fan-out as ParallelNamedKeysRunner, but stores each task's value or exception as a
 * kotlin.Result. A failing task therefore shows up as a failure entry, and the callback still
 * receives every key.
 */
package com.alroren.core.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlin.Result

internal object ParallelNamedKeysTypedRunner {

    suspend fun run(
        scope: CoroutineScope,
        tasks: Map<String, suspend () -> Any?>,
        callback: (Map<String, Result<Any?>>) -> Unit
    ) {
        val deferredMap: Map<String, Deferred<Result<Any?>>> =
            tasks.mapValues { (_, task) ->
                scope.async(Dispatchers.IO) {
                    // runCatching catches any Throwable, including a CancellationException thrown
                    // by the task, so that case also becomes a failure entry.
                    runCatching { task() }
                }
            }

        val resultMap: Map<String, Result<Any?>> =
            deferredMap.mapValues { (_, deferred) ->
                deferred.await()
            }

        withContext(Dispatchers.Main) {
            callback(resultMap)
        }
    }
}

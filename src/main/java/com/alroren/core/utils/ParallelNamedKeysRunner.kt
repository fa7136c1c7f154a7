package com.alroren.core.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

internal object ParallelNamedKeysRunner {

    suspend fun run(
        scope: CoroutineScope,
        tasks: Map<String, suspend () -> Any?>,
        callback: (Map<String, TaskResult>) -> Unit
    ) {
        // Every task starts on IO before any is awaited, so they run concurrently.
        val deferredMap: Map<String, Deferred<TaskResult>> =
            tasks.mapValues { (_, task) ->
                scope.async(Dispatchers.IO) {
                    // Each task must return a TaskResult; anything else throws here and rethrows
                    // at await.
                    task() as TaskResult
                }
            }

        val resultMap: Map<String, TaskResult> =
            deferredMap.mapValues { (_, deferred) ->
                deferred.await()
            }

        withContext(Dispatchers.Main) {
            callback(resultMap)
        }
    }
}

/*
 * Starts every named task at once on the IO dispatcher, waits for them all, then passes the keyed
 * results to the callback on the main dispatcher. An empty task map still calls the callback, with
 * an empty map.
 */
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
        callback: (Map<String, Result>) -> Unit
    ) {
        val deferredMap: Map<String, Deferred<Result>> =
            tasks.mapValues { (_, task) ->
                scope.async(Dispatchers.IO) {
                    // Each task must return a Result; anything else throws here and rethrows
                    // at await.
                    task() as Result
                }
            }

        // Awaiting one by one does not serialize the work, because every task is already running.
        // If a task throws, this rethrows and the callback never runs.
        val resultMap: Map<String, Result> =
            deferredMap.mapValues { (_, deferred) ->
                deferred.await()
            }

        withContext(Dispatchers.Main) {
            callback(resultMap)
        }
    }
}

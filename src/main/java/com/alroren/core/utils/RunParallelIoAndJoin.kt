/*
 * Starts every task at once on the IO dispatcher and sends each exception to the optional onError
 * handler. Only after all tasks finish does it call onMain on the main dispatcher.
 */
package com.alroren.core.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

// Runs every task on the IO dispatcher, waits for all of them, then calls back on the main thread.
suspend fun runParallelIOAndJoin(
    vararg tasks: suspend () -> Unit,
    onError: ((Throwable) -> Unit)? = null,
    onMain: () -> Unit
) =
    coroutineScope {
        class ParallelIoJobBody(
            private val task: suspend () -> Unit,
            private val onError: ((Throwable) -> Unit)?
        ) {
            suspend fun run() {
                try {
                    task()
                } catch (e: Exception) {
                    onError?.invoke(e)
                }
            }
        }

        class RunParallelIOJoinCallback(private val callback: () -> Unit) {
            suspend fun run() {
                withContext(Dispatchers.Main) {
                    callback()
                }
            }
        }
        val jobs = tasks.map { task -> async(Dispatchers.IO) { ParallelIoJobBody(task, onError).run() } }
        // Suspends until every deferred completes, which keeps onMain after all the work.
        jobs.awaitAll()
        RunParallelIOJoinCallback(onMain).run()
    }

/*
 * Starts every task on the IO dispatcher and captures each outcome with runCatching. It waits for
 * all of them, then passes the list of results to onResults on the main dispatcher.
 */
package com.alroren.core.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

// Runs every task on the IO dispatcher and hands the collected results to the callback on the main thread.
suspend fun runParallelIOAndJoinWithResult(
    vararg tasks: suspend () -> Any?,
    onResults: (List<kotlin.Result<Any?>>) -> Unit
) =
    coroutineScope {
        class JoinResultCallback(private val callback: (List<kotlin.Result<Any?>>) -> Unit, private val results: List<kotlin.Result<Any?>>) {
            suspend fun run() {
                withContext(Dispatchers.Main) { callback(results) }
            }
        }
        class ResultIoJob(private val task: suspend () -> Any?) {
            suspend fun run(): kotlin.Result<Any?> = runCatching { task() }
        }
        val jobs = tasks.map { task -> async(Dispatchers.IO) { ResultIoJob(task).run() } }
        // awaitAll keeps the input order, so results[i] belongs to tasks[i]. Failed tasks show up
        // as failed Result entries rather than thrown exceptions.
        val results = jobs.awaitAll()
        JoinResultCallback(onResults, results).run()
    }

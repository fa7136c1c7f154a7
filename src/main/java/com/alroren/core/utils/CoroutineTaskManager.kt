/*
 * Runs suspend blocks on one shared, application-wide coroutine scope and returns each launch's
 * Job so callers can cancel it. Every helper launches a child of a SupervisorJob on the main
 * dispatcher unless it names another one, so one failing task does not cancel the others. Most
 * helpers catch the block's exceptions and pass them to an optional callback instead of
 * rethrowing. Tasks started with runCancelable are also tracked by token in jobsByToken, which
 * cancelTask, cancelAll and shutdown clear.
 */
package com.alroren.core.utils

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

object CoroutineTaskManager {

    /**
     * Main is the dispatcher for every launch that names none, and SupervisorJob keeps one child's
     * failure from cancelling the scope or its siblings.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Maps a token to the Job last started for it by runCancelable; cancelTask, cancelAll and
     * shutdown remove entries, and so does the job's own finally, but only while the entry still
     * maps to that job.
     */
    private val jobsByToken = ConcurrentHashMap<String, Job>()

    fun retryOnFailure(
        maxRetries: Int = 3,
        delayMillis: Long = 1000L,
        onAttemptFailed: ((attempt: Int, error: Throwable) -> Unit)? = null,
        onGiveUp: ((error: Throwable) -> Unit)? = null,
        block: suspend () -> Unit
    ): Job {
        return scope.launch {
            // maxRetries is the total number of runs: with 3 the block runs at most three times
            // with two delays between runs, and with 0 or less repeat does nothing and the block
            // never runs.
            repeat(maxRetries) { attempt ->
                try {
                    block()
                    return@launch // success
                } catch (e: Exception) {
                    // attempt is zero-based and is reported for every failure, including the final
                    // one that also reaches onGiveUp.
                    onAttemptFailed?.invoke(attempt, e)
                    if (attempt == maxRetries - 1) {
                        onGiveUp?.invoke(e)
                        return@launch
                    }
                    delay(delayMillis)
                }

            }
        }
    }

    /**
     * Runs block, and after a failure retries it up to maxRetries more times, delayMillis apart.
     * onBeforeRetry gets the retry number (from 1); onFailure gets the last error.
     */
    fun launchWithRetry(
        maxRetries: Int = 1,
        delayMillis: Long = 1000L,
        onBeforeRetry: ((attempt: Int, error: Throwable) -> Unit)? = null,
        onFailure: ((error: Throwable) -> Unit)? = null,
        block: suspend () -> Unit
    ): Job {
        return scope.launch {
            // With the default maxRetries of 1 the block runs at most twice: a first failure calls
            // onBeforeRetry(1, e) and waits, and a second failure goes only to onFailure.
            repeat(maxRetries + 1) { attempt ->
                try {
                    block()
                    return@launch // success
                } catch (e: Exception) {
                    if (attempt == maxRetries) {
                        onFailure?.invoke(e)
                        return@launch
                    }
                    onBeforeRetry?.invoke(attempt + 1, e)
                    delay(delayMillis)
                }
            }
        }
    }

    fun runCancelable(
        tokenId: String,
        block: suspend () -> Unit,
        onError: ((Throwable) -> Unit)? = null
    ): Job {
        // The earlier job under this token is cancelled before the new one replaces it in the map,
        // so a token names only its latest task.
        jobsByToken[tokenId]?.cancel()
        val job = scope.launch {
            try {
                block()
            } catch (e: Exception) {
                onError?.invoke(e)
            } finally {
                // Only drop the entry if it still belongs to this job, not to a newer one under the same token
                jobsByToken.remove(tokenId, coroutineContext.job)
            }
        }
        jobsByToken[tokenId] = job
        return job
    }

    fun runDelayed(delayMillis: Long, block: () -> Unit): Job {
        return scope.launch {
            // Cancelling the returned Job during the delay skips block entirely; block is not
            // suspending and runs on the main dispatcher.
            delay(delayMillis)
            block()
        }
    }

    fun runWithTimeout(
        timeoutMillis: Long,
        onTimeout: (() -> Unit)? = null,
        onError: ((Throwable) -> Unit)? = null,
        block: suspend () -> Unit
    ): Job {
        // Every caller passes its load timeout: the block runs at once, bounded by it.
        return scope.launch {
            // Timeout and error handling are left to TimeoutRunner.run, which gets both callbacks
            // unchanged.
            TimeoutRunner.run(timeoutMillis, onTimeout, onError, block)
        }
    }

    // Runs the block every intervalMillis after an initial delay until the job is cancelled
    fun runPeriodically(
        intervalMillis: Long,
        initialDelayMillis: Long = 0L,
        block: suspend () -> Unit,
        onError: ((Throwable) -> Unit)? = null
    ): Job {
        return scope.launch {
            delay(initialDelayMillis)
            while (isActive) {
                try {
                    block()
                } catch (e: Exception) {
                    onError?.invoke(e)
                }
                // The interval is counted from the end of one run to the start of the next, so
                // with a 1000 ms interval and a 300 ms block, runs start about 1300 ms apart; an
                // exception goes to onError and the loop continues.
                delay(intervalMillis)
            }
        }
    }

    fun runSequentially(
        blocks: Array<suspend () -> Unit>,
        onError: ((Throwable) -> Unit)? = null
    ): Job {
        return scope.launch {
            try {
                // Blocks run in array order, each after the previous one returns; the first to
                // throw stops the rest, and only its error reaches onError.
                for (block in blocks) {
                    block()
                }
            } catch (e: Exception) {
                onError?.invoke(e)
            }
        }
    }

    fun launchLazy(
        block: suspend () -> Unit,
        onError: ((Throwable) -> Unit)? = null
    ): Job {
        // Nothing runs until the caller calls start or join on the returned Job.
        return scope.launch(start = CoroutineStart.LAZY) {
            try {
                block()
            } catch (e: Exception) {
                onError?.invoke(e)
            }
        }
    }


    fun launchDefault(
        block: suspend () -> Unit,
        onError: ((Throwable) -> Unit)? = null
    ): Job {
        // Same handling as launchLazy, but started at once on the Default dispatcher; launchIO and
        // launchMain below differ only in the dispatcher.
        return scope.launch(Dispatchers.Default) {
            try {
                block()
            } catch (e: Exception) {
                onError?.invoke(e)
            }
        }
    }


    fun launchIO(
        block: suspend () -> Unit,
        onError: ((Throwable) -> Unit)? = null
    ): Job {
        return scope.launch(Dispatchers.IO) {
            try {
                block()
            } catch (e: Exception) {
                onError?.invoke(e)
            }
        }
    }

    fun launchMain(
        block: suspend () -> Unit,
        onError: ((Throwable) -> Unit)? = null
    ): Job {
        // Names the main dispatcher explicitly, which is already the scope's own.
        return scope.launch(Dispatchers.Main) {
            try {
                block()
            } catch (e: Exception) {
                onError?.invoke(e)
            }
        }
    }


    /**
     * onTimeout is called only through the TimeoutCancellationException from withTimeout, so
     * cancelling the returned Job first means onTimeout never runs.
     */
    fun scheduleTimeout(timeMillis: Long, onTimeout: () -> Unit): Job =
        scope.launch {
            try {
                withTimeout(timeMillis) {
                    // 사실상 대기만 하고 액션 없음
                    delay(timeMillis)
                }
            } catch (e: TimeoutCancellationException) {
                onTimeout()
            }
        }


    fun runParallelIoAndJoin(
        tasks: Array<suspend () -> Unit>,
        onComplete: () -> Unit,
        onError: ((Throwable) -> Unit)? = null
    ): Job {
        return scope.launch {
            try {
                // Each task runs in its own async on the IO dispatcher; awaitAll throws on the
                // first failure, so onComplete runs only when every task succeeded, and otherwise
                // onError gets that failure.
                tasks.map { task -> async(Dispatchers.IO) { task() } }.awaitAll()
                onComplete()
            } catch (e: Exception) {
                onError?.invoke(e)
            }
        }
    }

    fun runParallelAndJoin(
        tasks: Array<suspend () -> Unit>,
        onComplete: () -> Unit,
        onError: ((Throwable) -> Unit)? = null
    ): Job {
        return scope.launch {
            try {
                // Same as runParallelIoAndJoin, but the tasks inherit the main dispatcher, so they
                // interleave by suspending rather than running on parallel threads.
                tasks.map { task -> async { task() } }.awaitAll()
                onComplete()
            } catch (e: Exception) {
                onError?.invoke(e)
            }
        }
    }


    fun <T> runParallelIoWithResult(
        tasks: Array<suspend () -> T>,
        onComplete: (List<kotlin.Result<T>>) -> Unit
    ): Job {
        return scope.launch {
            // runCatching inside each async keeps a failing task from failing its deferred, so
            // every await returns; results keep the array's order, and three tasks where the
            // second throws give [success, failure, success].
            val deferreds = tasks.map { task ->
                async(Dispatchers.IO) { runCatching { task() } }
            }
            onComplete(deferreds.map { it.await() })
        }
    }

    fun runParallelNamedKeys(
        tasks: Map<String, suspend () -> Any?>,
        onComplete: (Map<String, Result>) -> Unit
    ): Job {
        return scope.launch {
            // Result here is the Success/Failure type built below, not kotlin.Result; each task's
            // exception becomes a Failure under the same key.
            val jobs = tasks.mapValues { (_, task) ->
                async {
                    try {
                        Result.Success(task())
                    } catch (e: Exception) {
                        Result.Failure(e)
                    }
                }
            }
            // mapValues keeps each result under its task's key, in the input map's iteration
            // order.
            onComplete(jobs.mapValues { it.value.await() })
        }
    }

    fun <T> runParallelNamedKeysWithResult(
        tasks: Map<String, suspend () -> T>,
        onComplete: (Map<String, kotlin.Result<T>>) -> Unit
    ): Job {
        return scope.launch {
            // Like runParallelNamedKeys, but each outcome is a kotlin.Result typed by T and built
            // by runCatching.
            val deferreds = tasks.mapValues { (_, task) ->
                async { runCatching { task() } }
            }
            onComplete(deferreds.mapValues { it.value.await() })
        }
    }


    fun cancelAll() {
        // Only the children are cancelled, so the scope stays usable for later launches; the token
        // map is cleared at once rather than left to each job's finally.
        scope.coroutineContext.cancelChildren()
        jobsByToken.clear()
    }

    fun cancelTask(tokenId: String) {
        jobsByToken[tokenId]?.cancel()
        // The entry is dropped here directly rather than waiting for the cancelled job's finally
        // block to run.
        jobsByToken.remove(tokenId)
    }

    fun cancelJob(job: Job?) {
        // A null job is ignored, and a job that has already finished is unaffected by cancel.
        job?.cancel()
    }

    fun shutdown() {
        // Cancelling the scope's SupervisorJob is final: later launches on this object start
        // already cancelled and their blocks do not run, unlike after cancelAll.
        scope.cancel()
        jobsByToken.clear()
    }
}

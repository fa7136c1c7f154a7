/*
 * Guards a callback-style continuation so that concurrent or repeated callbacks cannot resume it
 * twice: the first call to any resume method claims it, and later calls only log a warning.
 */
package com.dallavan.gpuvideo.worker

import android.util.Log
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.Job

// Resumes the wrapped continuation at most once, and only while its job is still active.
class SafeContinuation<T>(private val cont: Continuation<T>) {
    /**
     * Read and written only inside synchronized(this).
     */
    @Volatile
    private var resumed = false
    
    /**
     * Returns true exactly once; the flag is set even when the job turns out inactive, so that
     * call still blocks every later resume.
     */
    private fun markResumed(): Boolean {
        synchronized(this) { // if two thread access at the same time
            if (!resumed) {
                resumed = true
                return true
            }
            return false
        }
    }
    
    /**
     * Resumes with false cast to T, which fits only a Boolean continuation; cancel and failure
     * differ only in their log text.
     */
    @Suppress("UNCHECKED_CAST")
    fun resumeWithCancel() {
        if (markResumed() && cont.context[Job]?.isActive == true) {
            cont.resume(false as T)
        } else {
            Log.w("SafeResume", "Ignored duplicate or inactive resume(cancel)")
        }
    }
    
    @Suppress("UNCHECKED_CAST")
    fun resumeWithFailure() {
        if (markResumed() && cont.context[Job]?.isActive == true) {
            cont.resume(false as T)
        } else {
            Log.w("SafeResume", "Ignored duplicate or inactive resume(fail)")
        }
    }
    
    /**
     * Passes the caller's result through unchanged.
     */
    fun resumeWithSuccess(result: T) {
        if (markResumed() && cont.context[Job]?.isActive == true) {
            cont.resume(result)
        } else {
            Log.w("SafeResume", "Ignored duplicate or inactive resume(success)")
        }
    }
}

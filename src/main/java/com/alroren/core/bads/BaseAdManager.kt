/*
 * Shared state for ad managers: a ready flag, the current ad callback, and 15-second timeout and
 * three-retry limits.
 */
package com.alroren.core.bads

abstract class BaseAdManager(private val adType: AdType) {
     var isReady: Boolean = false
    protected var currentAd: ResultCallback<*, *>? = null
    protected val timeoutMillis = 15_000L
    protected val maxRetries = 3
    open fun clearAd() {
        this.currentAd = null
    }
    private val TAG = "BaseAdManager"
    /**
     * Call this before clearAd, which nulls currentAd and leaves nothing to notify.
     */
    protected fun releaseCurrentAd() {
        currentAd?.onComplete()
    }
}

package com.alroren.core.bads

import android.content.Context
import com.alroren.core.utils.CoroutineTaskManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Loads a [NativeAd] with a timeout and retries, run through [CoroutineTaskManager].
 */
object NativeAdLoader {

    @JvmStatic
    fun loadNativeAdWithRetry(
        context: Context,
        adUnitId: String,
        adOptions: NativeAdOptions = NativeAdOptions.Builder().build(),
        timeoutMillis: Long = 15_000,
        retries: Int = 1,
        retryDelayMillis: Long = 100,
        onLoaded: (NativeAd) -> Unit,
        onFailed: (LoadAdError) -> Unit,
        onTimeout: () -> Unit,
        onError: (Throwable) -> Unit,
        onRetry: (Int, Throwable) -> Unit = { _, _ -> },
    ) {
        CoroutineTaskManager.launchWithRetry(
            maxRetries = retries,
            delayMillis = retryDelayMillis,
            onBeforeRetry = onRetry,
            onFailure = onError
        ) {
            // runWithTimeout returns a Job; wait for it to finish.
            CoroutineTaskManager.runWithTimeout(
                timeoutMillis = timeoutMillis,
                onTimeout = onTimeout,
                onError = onError
            ) {
                // loadNativeAd suspends until the SDK reports a load or a failure, so the timeout
                // covers the whole network load, not just starting the request.
                loadNativeAd(context, adUnitId, adOptions, onLoaded, onFailed)
            }.join()
        }
    }

    private suspend fun loadNativeAd(
        context: Context,
        adUnitId: String,
        adOptions: NativeAdOptions,
        onLoaded: (NativeAd) -> Unit,
        onFailed: (LoadAdError) -> Unit
    ) {
        // Each retry calls loadNativeAd again, so every attempt gets a fresh request.
        val adRequest = AdRequest.Builder().build()

        // Exactly one of the two callbacks below resumes this continuation. If the coroutine is
        // cancelled first, isActive becomes false, and later callbacks never try to resume it a
        // second time.
        suspendCancellableCoroutine<Unit> { continuation ->
            val adLoader = AdLoader.Builder(context, adUnitId)
                .withNativeAdOptions(adOptions)
                .forNativeAd { nativeAd ->
                    // Only an ad arriving while the coroutine is active resumes it;
                    // any later ad is destroyed.
                    if (continuation.isActive) {
                        // Resuming before handing the ad to onLoaded marks the continuation done,
                        // so any further ad arriving on this loader is destroyed.
                        continuation.resume(Unit)
                        onLoaded(nativeAd)
                    } else {
                        nativeAd.destroy()
                    }
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        if (continuation.isActive) {
                            // The thrown exception carries only the error message and ends
                            // loadNativeAd with a failure; the full LoadAdError reaches the caller
                            // through onFailed.
                            continuation.resumeWithException(Exception(error.message))
                            onFailed(error)
                        }
                    }
                })
                .build()

            // Loading starts only after both callbacks are registered, so no result can arrive
            // before a listener exists.
            adLoader.loadAd(adRequest)
        }
    }
}

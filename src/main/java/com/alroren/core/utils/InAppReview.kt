/*
 * Shows the Play in-app review prompt, guarded by a flag stored in AppPreferences.
 * checkAndRequestReview checks and sets that flag, requestReviewInfo asks Play for a ReviewInfo,
 * onReviewInfoReceived launches the review flow, and onReviewFlowFinished reports the outcome.
 * Each stage runs from the previous Task's completion listener, and each outcome is logged through
 * AnalyticsTracker.
 */
package com.alroren.core.utils

import android.app.Activity
import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

class InAppReview {
    companion object {

        @JvmStatic
        private fun requestReviewInfo(activity: Activity?) {
            if (activity != null) {
                // A new ReviewManager is created for each request and handed to the listener, so
                // the same manager launches the flow.
                val manager: ReviewManager = ReviewManagerFactory.create(activity)
                val request: Task<ReviewInfo> = manager.requestReviewFlow()
                request.addOnCompleteListener { task: Task<ReviewInfo> ->
                    onReviewInfoReceived(
                        manager,
                        activity,
                        task
                    )
                }
            }
        }

        private fun onReviewInfoReceived(
            manager: ReviewManager,
            activity: Activity,
            task: Task<ReviewInfo>
        ) {
            if (task.isSuccessful) {
                // We got the ReviewInfo object
                val reviewInfo = task.result
                // The show event is logged as soon as the launch starts; Play does not report
                // whether a prompt appeared or whether a review was left.
                val flow = manager.launchReviewFlow(activity, reviewInfo)
                AnalyticsTracker.logEvent("inapp_rating_show")
                flow.addOnCompleteListener { flowTask: Task<Void?> ->
                    onReviewFlowFinished(
                        flowTask
                    )
                }
            } else {
                AnalyticsTracker.logEvent("inapp_rating_failed")
            }
        }

        private fun onReviewFlowFinished(task: Task<*>) {
            AnalyticsTracker.logEventWithParams("inapp_rating_complete", Bundle().apply {
                // The booleans are stored as strings; for example, a finished flow gives
                // isComplete "true".
                putString("isComplete", task.isComplete.toString())
                putString("isSuccessful", task.isSuccessful.toString())
                putString("isCanceled", task.isCanceled.toString())
            })
        }

        @JvmStatic
        fun checkAndRequestReview(activity: Activity?) {
            if (activity != null) {
                // Preferences are initialized from the application context before the flag is
                // read.
                AppPreferences.init(activity.applicationContext)
                if (!AppPreferences.isInAppRating) {
                    // The flag is set before the request starts, whether or not the review flow
                    // later succeeds.
                    AppPreferences.setInAppRating()
                    requestReviewInfo(activity)
                }
            }
        }
    }
}

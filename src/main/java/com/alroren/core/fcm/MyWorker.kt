/*
 * WorkManager worker that only logs one line and reports success, so WorkManager treats the job as
 * finished and does not retry it.
 */
package com.alroren.core.fcm

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters

class MyWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        Log.d(TAG, "Performing long running task in scheduled job")
        return Result.success()
    }

    companion object {
        private const val TAG = "MyWorker"
    }
}

/*
 * Base for WorkManager coroutine workers that run an export as foreground work with a silent
 * progress notification. doWork creates the channel, promotes the worker to foreground, reads the
 * pending data from ExportDataHolder and hands it to the subclass's exportData, whose Boolean
 * picks a success or failure Result. Subclasses supply the channel fields, which the channel,
 * ForegroundInfo and progress helpers all read. One notification id is shared throughout, and the
 * finally block cancels it on every exit path.
 */
package com.dallavan.gpuvideo.worker

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.dallavan.gpuvideo.handler.UExportData
import com.camera.recorder.hdvideorecord.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import export.ExportDataHolder

abstract class BaseWorker(
    protected val appCtx: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appCtx, workerParams) {
    
    /**
     * Defaults are empty; subclasses override the channel id, name and description read by every
     * notification method below.
     */
    protected open val logTag = "www BaseWorker"
    protected open val channelId = ""
    protected open val channelName = ""
    protected open val channelDescription = ""
    /**
     * The foreground notification and every progress update share this id, so each notify replaces
     * the last one and the final cancel removes it.
     */
    protected val notificationId = 6661
    
    /**
     * Resolved on first use and reused afterwards.
     */
    private val notificationManagerLazy = lazy {
        appCtx.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager
    }
    
    protected val notificationManager: NotificationManager
        get() = notificationManagerLazy.value
    
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            // The channel must exist before setForeground posts a notification on it.
            createNotificationChannel(appCtx)
            setForeground(
                createForegroundInfo(
                    channelId = channelId,
                    notificationId = notificationId,
                    contentTitle = appCtx.getString(R.string.dont_close_app),
                )
            )
            Log.i(
                logTag, "Start doWork()"
            )
            // With no pending data there is nothing to export, so the worker fails at once with an
            // error entry; the finally block still cancels the notification.
            val data = ExportDataHolder.currentData()
            if (data == null) {
                return@withContext Result.failure(
                    workDataOf("error" to "Missing export data")
                )
            }
            
            // The bar stays indeterminate while exportData runs and becomes determinate only at
            // 100 on success.
            showProgressNotification(0, true)
            
            val success = exportData(data)
            
            if (success) {
                Log.d(logTag, "Export success ✅")
                showProgressNotification(100, false)
                Result.success()
            } else {
                Log.e(logTag, "Export failed ❌")
                showProgressNotification(0, false)
                Result.failure(workDataOf("error" to "Export failed"))
            }
        } catch (e: CancellationException) {
            Log.w(
                logTag, "Cancelled by system or user"
            )
            Result.failure(workDataOf("error" to "Cancelled"))
        } catch (e: Exception) {
            Log.e(
                logTag, "Exception in export: ${e.message}", e
            )
            showProgressNotification(0, false)
            Result.failure(workDataOf("error" to e.message))
        } finally {
            // Runs after success, failure or cancellation alike, so even the 100% notification
            // just posted is removed.
            Log.w(
                logTag, "Worker finished or stopped → cancel notification"
            )
            notificationManager.cancel(notificationId)
        }
    }
    
    /**
     * Builds an ongoing, silent notification and wraps it in ForegroundInfo; progress is out of
     * 100, so progress 40 with indeterminate false shows a 40% bar.
     */
    protected fun createForegroundInfo(
        channelId: String,
        notificationId: Int,
        contentTitle: String,
        smallIcon: Int = R.mipmap.ic_launcher,
        progress: Int = 0,
        indeterminate: Boolean = true
    ): ForegroundInfo {
        val notification = NotificationCompat.Builder(appCtx, channelId)
            .setContentTitle(contentTitle)
            .setSmallIcon(smallIcon)
            .setOngoing(true)
            .setProgress(100, progress, indeterminate)
            .setSilent(true)
            .build()
        
        // Android 15 and later declare media processing, Android 14 declares data sync, and older
        // versions pass no service type.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ForegroundInfo(
                notificationId,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROCESSING
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ForegroundInfo(
                notificationId,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        } else {
            ForegroundInfo(notificationId, notification)
        }
    }
    
    protected fun createNotificationChannel(context: Context) {
        // Notification channels exist only from API 26, so older versions skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // check if channel already exists
            val notificationManager = context.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager
            
            // If the channel does not exist, create it
            if (notificationManager.getNotificationChannel(channelId) == null) {
                // Low importance with sound and vibration off keeps repeated progress updates
                // quiet.
                val channel = NotificationChannel(
                    channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_LOW
                ).apply {
                    description = channelDescription
                    setSound(null, null)
                    enableVibration(false)
                }
                notificationManager.createNotificationChannel(channel)
            }
        }
    }
    
    /**
     * Reuses createForegroundInfo only to build the notification and posts it under the shared id;
     * exceptions are printed and swallowed, so a notification problem cannot fail the export.
     */
    protected fun showProgressNotification(progress: Int, indeterminate: Boolean) {
        try {
            createNotificationChannel(appCtx)
            val notification = createForegroundInfo(
                channelId = channelId,
                notificationId = notificationId,
                contentTitle = appCtx.getString(R.string.dont_close_app),
                progress = progress,
                indeterminate = indeterminate,
            ).notification
            
            notificationManager.notify(notificationId, notification)
            
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * Subclasses run the export on the data from ExportDataHolder and return true on success; an
     * exception thrown here becomes a failure Result carrying its message.
     */
    abstract suspend fun exportData(data: UExportData): Boolean
}

/*
 * Base Firebase Cloud Messaging service. Each incoming message is logged and then handed to the
 * subclass's runShortTask. Sent-message callbacks are only logged. Every refreshed registration
 * token is logged and passed to sendTokenToServer. Subclasses supply only runShortTask, which runs
 * inside the message-delivery callback.
 */
package com.alroren.core.fcm

import android.util.Log
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

abstract class BaseFcmService : FirebaseMessagingService() {
  val maxAttempts = 99
  val logTag = "MyFCMService"

  private fun logTaskDone() {
    Log.d(logTag, "Short lived task is done.")
  }

  private fun fetchToken() {
    FirebaseMessaging.getInstance().token.addOnCompleteListener {
      if (!it.isSuccessful) {
        Log.w(logTag, "Fetching FCM registration token failed", it.exception)
        return@addOnCompleteListener
      }
      val token = it.result
      Log.d(logTag, "obtainToken = $token")
      sendTokenToServer(token!!)
    }
  }

  private fun scheduleWork() {
    val workRequest = OneTimeWorkRequest.Builder(MyWorker::class.java).build()
    WorkManager.getInstance(this).beginWith(workRequest).enqueue()
  }

  /**
   * Called once for each received message, after that message has been logged.
   */
  protected abstract fun runShortTask()

  override fun onCreate() {
    super.onCreate()
  }

  private fun isEnabled(): Boolean = false

  override fun onMessageReceived(remoteMessage: RemoteMessage) {
    super.onMessageReceived(remoteMessage)
    Log.d(logTag, "onMessageReceived: $remoteMessage")
    runShortTask()
  }

  override fun onMessageSent(msgId: String) {
    super.onMessageSent(msgId)
    Log.d(logTag, "onMessageSent msgId = $msgId")
  }

  /**
   * Firebase calls this when the registration token is first created or later rotated, and the new
   * token goes straight to sendTokenToServer.
   */
  override fun onNewToken(token: String) {
    Log.d(logTag, "Refreshed token: $token")
    sendTokenToServer(token)
  }

  // No-op: the token is not forwarded anywhere.
  private fun sendTokenToServer(token: String) {
  }
}

/*
 * Runs Play's immediate in-app update. checkForUpdate builds an AppUpdateManager, registers a
 * shared install-state listener and asks for update info. handleUpdateInfo starts the update flow
 * when an immediate update is available and was not already handled, and marks an install as
 * pending. When the listener sees the download finish while an install is pending, it calls
 * completeUpdate once. The manager, the pending flag and the last handled info live in this object
 * and are shared across calls; unregisterInstallListener detaches the listener from the most
 * recent manager.
 */
package com.alroren.core.utils

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import java.util.concurrent.atomic.AtomicBoolean

object InAppUpdate {
    private var appUpdateManager: AppUpdateManager? = null
    /**
     * Set to true only after a flow is started; cleared when no new update applies or when the
     * download finishes.
     */
    private val installPending = AtomicBoolean(false)
    /**
     * Passed to startUpdateFlowForResult, so the flow's result reaches the activity's
     * onActivityResult under this code.
     */
    private var requestCode = 32415
    /**
     * Each new info is compared with this one by equality, so the same info does not start a
     * second flow.
     */
    private var cachedUpdateInfo: AppUpdateInfo? = null  // Cache the update info

    private val installStateListener = InstallStateUpdatedListener { state ->
        onInstallStateUpdate(state)
    }

    @JvmStatic
    fun checkForUpdate(context: Activity) {
        try {
            AnalyticsTracker.logEvent("start_in_app_update")
            // Each call creates a new manager and registers the listener on it; appUpdateManager
            // keeps only the latest one, so unregisterInstallListener reaches only that manager.
            val manager =
                AppUpdateManagerFactory.create(context).apply {
                    registerListener(installStateListener)
                }
            appUpdateManager = manager
            manager.appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->
                handleUpdateInfo(context, appUpdateInfo)
            }
        } catch (e: Exception) {
        }
    }

    private fun handleUpdateInfo(
        activity: Activity,
        appUpdateInfo: AppUpdateInfo
    ) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
            appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
        ) {
            // New info equal to the cached info clears the pending flag instead of starting the
            // flow again.
            if (appUpdateInfo != cachedUpdateInfo) {
                cachedUpdateInfo = appUpdateInfo
                startUpdate(appUpdateInfo, activity)
                installPending.set(true)
                AnalyticsTracker.logEvent("start_in_app_update_now")
            } else {
                installPending.set(false)
            }
        } else {
            installPending.set(false)
        }
    }

    private fun onInstallStateUpdate(state: InstallState) {
        if (state.installStatus() == InstallStatus.DOWNLOADED &&
            installPending.compareAndSet(true, false)
        ) {
            appUpdateManager?.completeUpdate()
        }
    }

    @JvmStatic
    fun unregisterInstallListener() {
        appUpdateManager?.unregisterListener(installStateListener)
    }

    private fun startUpdate(
        appUpdateInfo: AppUpdateInfo?,
        activity: Activity
    ) {
        appUpdateInfo?.let {
            try {
                appUpdateManager?.startUpdateFlowForResult(
                    appUpdateInfo, activity,
                    AppUpdateOptions
                        .newBuilder(AppUpdateType.IMMEDIATE).build(), requestCode
                )
            } catch (e: Exception) {
            }
        }
    }
}

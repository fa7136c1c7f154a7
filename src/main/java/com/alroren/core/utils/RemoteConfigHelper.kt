/*
 * Loads Firebase Remote Config and reads typed values from it. fetchRemoteConfig applies a
 * 60-second minimum fetch interval and the given defaults resource, then fetches and activates.
 * onFetchComplete logs the result and then calls the caller's callback. The getters read the
 * shared FirebaseRemoteConfig instance and use the given default only when the read throws.
 * shouldOptimizeIaa makes a yes/no decision from one of those reads and the device SDK level.
 */
package com.alroren.core.utils

import android.app.Activity
import android.os.Build
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import app.util.Logger

object RemoteConfigHelper {
    /**
     * Exposes the object to Java as a static field.
     */
    @JvmField
    val instance: RemoteConfigHelper = this

    @JvmStatic
    fun fetchRemoteConfig(
        activity: Activity?,  // Nullable to handle potential null references
        defaultsResId: Int,
        onFetched: () -> Unit
    ) {
        // With a null activity nothing is fetched and onFetched is never called.
        activity?.let {
            val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(60)
                .build()

            with(mFirebaseRemoteConfig) {
                setConfigSettingsAsync(configSettings)
                setDefaultsAsync(defaultsResId)
                // The listener is tied to the activity, so the Tasks API drops it when the
                // activity stops, and onFetched may then not run.
                fetchAndActivate().addOnCompleteListener(activity) { task ->
                    onFetchComplete(onFetched, task)
                }
            }
        }
    }

    // Handle fetch completion
    private fun onFetchComplete(onFetched: () -> Unit, task: Task<Boolean>) {
        if (task.isSuccessful) {
            Logger.e("Fetch and activate succeeded")
        } else {
            Logger.e("Fetch failed ${task.exception}")
        }
        // Called after both success and failure, so callers continue with whatever values are
        // active.
        onFetched()
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return try {
            // Remote Config returns its own static default, false, for an unknown key, so
            // defaultValue is used only when the call throws.
            FirebaseRemoteConfig.getInstance().getBoolean(key)
        } catch (e: Exception) {
            defaultValue
        }
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return try {
            // The long is narrowed with toInt, which keeps the low 32 bits; for example,
            // 4294967297 becomes 1.
            FirebaseRemoteConfig.getInstance().getLong(key).toInt()
        } catch (e: Exception) {
            defaultValue
        }
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return try {
            FirebaseRemoteConfig.getInstance().getLong(key)

        } catch (e: Exception) {
            defaultValue
        }
    }

    fun getString(key: String, defValue: String): String {
        return try {
            FirebaseRemoteConfig.getInstance().getString(key)

        } catch (e: Exception) {
            defValue
        }
    }

    fun shouldOptimizeIaa(): Boolean {
        // This event fires on every call and is named with the SDK level, such as iaa_tatic_33.
        AnalyticsTracker.logEvent("iaa_tatic_${Build.VERSION.SDK_INT}")
        // A value of 0, a missing key or any negative value turns the tactic off; for example, a
        // value of 30 gives true on SDK 29 and 30 and false on 31.
        val maxSdkVersion = getInt("iaa_tatics", 0)
        if (maxSdkVersion > 0) {
            if (Build.VERSION.SDK_INT <= maxSdkVersion) {
                AnalyticsTracker.logEvent("iaa_tatic_optimized")
                return true
            }
        }
        return false
    }
}

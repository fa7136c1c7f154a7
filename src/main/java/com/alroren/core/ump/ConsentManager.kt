/*
 * Entry point for consent setup. initConsent reads the stored UMP-obtained flag and passes it, in
 * a fixed order, to the tracking, logging, consent-state and rating configuration steps.
 */
package com.alroren.core.ump

import android.content.Context
import com.alroren.core.utils.AppPreferences

object ConsentManager {

    private fun configureTracking(context: Context, umpObtained: Boolean = true) {

    }

    private fun configureLogging(umpObtained: Boolean = true) {

    }

    private fun applyConsentState(context: Context, umpObtained: Boolean = true) {

    }

    private fun configureRating(context: Context, umpObtained: Boolean = true) {

    }

    private fun configureFirstRun(umpObtained: Boolean = true) {

    }

    fun initConsent(context: Context) {
        // This is true when AppPreferences has not been initialized or the key was never written,
        // so setup then proceeds as if consent was obtained.
        val umpObtained = AppPreferences.isUmpObtained
        configureTracking(context, umpObtained)
        configureLogging(umpObtained)
        applyConsentState(context, umpObtained)
        configureRating(context, umpObtained)
    }

    fun loadConsentForm(context: Context, shouldRequest: Boolean = true) {

    }

    fun updateConsent(context: Context, umpObtained: Boolean = false) {

    }

    fun setTrackingAllowed(allowed: Boolean = true) {

    }
}

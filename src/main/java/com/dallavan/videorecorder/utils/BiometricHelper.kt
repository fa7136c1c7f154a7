/*
 * Biometric checks and a prompt, all using the weak (class 2) biometric authenticators.
 * isBiometricUsable accepts any result except the three hardware errors. canAuthenticate needs a
 * full success. authenticate builds a BiometricPrompt on the fragment that calls back on the main
 * thread.
 */
package com.dallavan.videorecorder.utils

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

object BiometricHelper {

    private const val authenticators = BiometricManager.Authenticators.BIOMETRIC_WEAK

    /** True when the device has biometric hardware, whether or not anything is enrolled. */
    fun isBiometricUsable(context: Context): Boolean {
        // Any result other than these three errors counts as usable. For example,
        // BIOMETRIC_ERROR_NONE_ENROLLED returns true here, while canAuthenticate returns false for
        // it.
        return when (BiometricManager.from(context).canAuthenticate(authenticators)) {
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE,
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE,
            BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED -> false
            else -> true
        }
    }

    /** True when a biometric is enrolled and can be used now. */
    fun canAuthenticate(context: Context): Boolean {
        return BiometricManager.from(context).canAuthenticate(authenticators) == BiometricManager.BIOMETRIC_SUCCESS
    }

    /**
     * Shows the system biometric prompt over the fragment. A cancel or an error gives onError the
     * system's message; a failed try leaves the prompt open.
     */
    fun authenticate(
        context: Context,
        fragment: Fragment,
        title: String,
        negativeText: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        val prompt = BiometricPrompt(fragment, ContextCompat.getMainExecutor(context),
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    onSuccess()
                }

                // The negative button also ends here, with BiometricPrompt's cancel error code, so
                // onError covers both a user cancel and a system error.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    onError(errString.toString())
                }
            })
        // A negative button text is required when device credentials are not among the allowed
        // authenticators, and they are not here.
        val info = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setNegativeButtonText(negativeText)
            .setAllowedAuthenticators(authenticators)
            .build()
        prompt.authenticate(info)
    }
}

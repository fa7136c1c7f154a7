/*
 * Runs the User Messaging Platform consent flow for one activity, and every step depends on
 * callbacks from the one before. requestConsentInfoUpdate fetches consent information and stores
 * it in a field. The success callback then loads the form only if one is available and the status
 * is not 3. The loaded form is stored and shown only when the status is 2. When the form is
 * dismissed, AppPreferences records whether the status became 3, and an analytics event is logged.
 * A null activity skips every step.
 */
package com.alroren.core.utils;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import org.jetbrains.annotations.Nullable;

public final class ConsentManager {
    @Nullable
    private final Activity activity;
    @Nullable
    private ConsentInformation consentInformation;
    @Nullable
    private ConsentForm consentForm;

    public ConsentManager(@Nullable Activity activity) {
        this.activity = activity;
    }

    private final void loadConsentForm() {
        // The event is logged before the activity check, so it is recorded even when no form load
        // starts.
        AnalyticsTracker.Companion.logEvent("load_ump_form");
        Activity currentActivity = this.activity;
        if (currentActivity != null) {
            UserMessagingPlatform.loadConsentForm(currentActivity,
                    form -> onConsentFormLoaded(this, form),
                    e -> onConsentFormLoadFailed(e));
        }
    }

    /**
     * Stores the form in the shared field before trying to show it, because
     * showConsentFormIfRequired reads the form from that field.
     */
    private static final void onConsentFormLoaded(ConsentManager manager, ConsentForm form) {
        manager.consentForm = form;
        manager.showConsentFormIfRequired();
    }

    /**
     * A load failure only logs an event, so no form is shown and the stored form stays as it was.
     */
    private static final void onConsentFormLoadFailed(FormError formError) {
        AnalyticsTracker.Companion.logEvent("load_ump_form_error");
    }

    public final void requestConsentInfoUpdate() {
        // The request marks the user as not under the age of consent.
        ConsentRequestParameters params = (new ConsentRequestParameters.Builder())
                .setTagForUnderAgeOfConsent(false)
                .build();
        ConsentInformation information;
        Activity currentActivity = activity;
        Context applicationContext;
        // If the activity or its application context is null, the field is overwritten with null.
        // Later callbacks then see no information and do nothing.
        if (currentActivity != null && (applicationContext = currentActivity.getApplicationContext()) != null) {
            information = UserMessagingPlatform.getConsentInformation(applicationContext);
        } else {
            information = null;
        }
        consentInformation = information;
        if (information != null) {
            // The activity passed here is non-null, because information is only non-null when the
            // activity was.
            information.requestConsentInfoUpdate(activity, params,
                    () -> onConsentInfoUpdated(this),
                    e -> onConsentInfoUpdateFailed(e));
        }
    }

    private static final void onConsentInfoUpdated(ConsentManager manager) {
        ConsentInformation information = manager.consentInformation;
        if (information != null && information.isConsentFormAvailable()) {
            information = manager.consentInformation;
            // Skips loading when the status is already 3, which dismissal treats as consent
            // obtained.
            if (information == null || information.getConsentStatus() != 3) {
                manager.loadConsentForm();
            }
        }
    }

    /**
     * Update failures are ignored, so no form is loaded.
     */
    private static final void onConsentInfoUpdateFailed(FormError formError) {
    }

    private final void showConsentFormIfRequired() {
        ConsentInformation information = this.consentInformation;
        // A form loaded while the status is anything other than 2 is kept in the field but not
        // shown.
        if (information != null && information.getConsentStatus() == 2) {
            Activity currentActivity = this.activity;
            if (currentActivity != null) {
                ConsentForm form = this.consentForm;
                if (form != null) {
                    form.show(currentActivity, e -> onConsentFormDismissed(this, e));
                }
            }
        }
    }

    /**
     * The form error is ignored, and only the final status matters.
     */
    private static final void onConsentFormDismissed(ConsentManager manager, FormError formError) {
        ConsentInformation information = manager.consentInformation;
        if (information != null && information.getConsentStatus() == 3) {
            AnalyticsTracker.Companion.logEvent("ump_consent_OBTAINED");
            AppPreferences.INSTANCE.setUmpObtained(true);
        } else {
            // Any status other than 3 stores false and logs the raw number. For example, status 2
            // logs "ump_consent_2".
            AppPreferences.INSTANCE.setUmpObtained(false);
            information = manager.consentInformation;
            if (information != null) {
                AnalyticsTracker.Companion.logEvent("ump_consent_" + information.getConsentStatus());
            }
        }
    }
}

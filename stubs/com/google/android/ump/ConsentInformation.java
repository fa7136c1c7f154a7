// Stand-in for the User Messaging Platform (consent), which the package registry does not serve:
// the update request succeeds at once; the status is NOT_REQUIRED (1) and no form is available.
package com.google.android.ump;

import android.app.Activity;

public final class ConsentInformation {
    ConsentInformation() {
    }

    /**
     * Succeeds at once on the caller's thread without asking a server, and never calls onFailure.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public boolean isConsentFormAvailable() {
        return false;
    }

    public int getConsentStatus() {
        return 1;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}

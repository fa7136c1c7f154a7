// Stand-in for the User Messaging Platform (consent), which the package registry does not serve:
// an error from the consent flow.
package com.google.android.ump;

/**
 * Has no error code or message, unlike the real class.
 */
public final class FormError {
    FormError() {
    }
}

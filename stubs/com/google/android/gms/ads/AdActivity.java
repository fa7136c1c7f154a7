// Stand-in for Google Mobile Ads (AdMob), which the package registry does not serve:
// the activity that shows full-screen ads (never started here).
package com.google.android.gms.ads;

import android.app.Activity;

/**
 * An empty activity that shows nothing, unlike the SDK's.
 */
public final class AdActivity extends Activity {
}

/*
 * Wraps the view that ChangeAppIconBinding finds under ad_layout. It has no inflate method and
 * makes no child lookups, and gives its callers a reference typed as NativeAdView.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * The layout's root is the NativeAdView itself, so rootView and adView refer to the same object.
 */
public final class NativeAdFullWidthBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final NativeAdView adView;

  private NativeAdFullWidthBinding(@NonNull NativeAdView rootView, @NonNull NativeAdView adView) {
    this.rootView = rootView;
    this.adView = adView;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdFullWidthBinding bind(@NonNull View rootView) {
    // A root of another class throws ClassCastException here.
    NativeAdView adView = (NativeAdView) rootView;

    // Both arguments are the same view, and the second cast cannot fail once the first has passed.
    return new NativeAdFullWidthBinding((NativeAdView) rootView, adView);
  }
}

/*
 * Wraps a view that DialogChangingIconBinding has already found under ad_container. It has no
 * inflate method and makes no child lookups.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Binds layout_native_ad_full_width where it is included as a frame for a native ad. The root is
 * the NativeAdView itself, so rootView and adFrame refer to the same object.
 */
public final class NativeAdFrameBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final NativeAdView adFrame;

  /**
   * Private; bind passes the same view for both arguments.
   */
  private NativeAdFrameBinding(@NonNull NativeAdView rootView, @NonNull NativeAdView adFrame) {
    this.rootView = rootView;
    this.adFrame = adFrame;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdFrameBinding bind(@NonNull View rootView) {
    // A root of another class throws ClassCastException here.
    NativeAdView adFrame = (NativeAdView) rootView;

    // The second cast repeats the first on the same object, so it cannot fail once the first has
    // passed.
    return new NativeAdFrameBinding((NativeAdView) rootView, adFrame);
  }
}

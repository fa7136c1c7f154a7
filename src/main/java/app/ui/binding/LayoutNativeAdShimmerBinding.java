/*
 * Gives typed access to the views of the native ad shimmer layout. Both inflate methods end in
 * bind. bind looks up five required views under a ConstraintLayout root and also exposes that root
 * as container. It returns a binding only when every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.camera.recorder.hdvideorecord.R;

public final class LayoutNativeAdShimmerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView advertiser;

  @NonNull
  public final AppCompatButton callToAction;

  @NonNull
  public final TextView headline;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final RatingBar stars;

  /**
   * This is the same object as rootView, exposed publicly because rootView itself is private.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Only bind calls this, after every lookup has found its view, so no argument is null.
   */
  private LayoutNativeAdShimmerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView advertiser, @NonNull AppCompatButton callToAction,
      @NonNull TextView headline, @NonNull AppCompatImageView icon, @NonNull RatingBar stars,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.advertiser = advertiser;
    this.callToAction = callToAction;
    this.headline = headline;
    this.icon = icon;
    this.stars = stars;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNativeAdShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNativeAdShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, comes back. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_native_ad_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNativeAdShimmerBinding bind(@NonNull View rootView) {
    // On a missing required view, leaves the block with its id in "id".
    int id;
    // The ids are checked from ad_advertiser through ad_stars. With ad_headline and ad_stars both
    // absent, only ad_headline is reported.
    missingId: {
      id = R.id.ad_advertiser;
      TextView advertiser = ViewBindings.findChildViewById(rootView, id);
      if (advertiser == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      AppCompatButton callToAction = ViewBindings.findChildViewById(rootView, id);
      if (callToAction == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.ad_icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ad_stars;
      RatingBar stars = ViewBindings.findChildViewById(rootView, id);
      if (stars == null) {
        break missingId;
      }

      // The root is used directly rather than looked up, so container adds no failure case.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new LayoutNativeAdShimmerBinding((ConstraintLayout) rootView, advertiser, callToAction,
          headline, icon, stars, container);
    }
    // The failing id is resolved to a name of the form package:id/entry, for example ending in
    // :id/ad_call_to_action.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

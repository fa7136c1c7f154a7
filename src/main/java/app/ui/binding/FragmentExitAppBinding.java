/*
 * Gives typed access to the views of the exit-app fragment layout. Both inflate methods end in
 * bind, and callers can also call bind directly on a root they inflated themselves. bind looks up
 * seven required views by id, wraps one of them in a nested binding, and stores them all in final
 * fields. If any required view is absent, bind throws a NullPointerException instead of returning
 * a binding with empty fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.camera.recorder.hdvideorecord.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class FragmentExitAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding that NativeAdFullWidthBinding.bind returns for the view with id ad_view, not
   * the raw view.
   */
  @NonNull
  public final NativeAdFullWidthBinding adView;

  @NonNull
  public final TextView btnExit;

  @NonNull
  public final TextView btnStay;

  @NonNull
  public final AppCompatImageView ivThankYou;

  @NonNull
  public final ConstraintLayout layoutAds;

  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayout;

  @NonNull
  public final TextView tvExitApp;

  /**
   * Only bind calls this, and only after every lookup has found its view, so no argument is null.
   */
  private FragmentExitAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull NativeAdFullWidthBinding adView, @NonNull TextView btnExit,
      @NonNull TextView btnStay, @NonNull AppCompatImageView ivThankYou,
      @NonNull ConstraintLayout layoutAds, @NonNull ShimmerFrameLayout shimmerFrameLayout,
      @NonNull TextView tvExitApp) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnExit = btnExit;
    this.btnStay = btnStay;
    this.ivThankYou = ivThankYou;
    this.layoutAds = layoutAds;
    this.shimmerFrameLayout = shimmerFrameLayout;
    this.tvExitApp = tvExitApp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that bind received and cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentExitAppBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to build LayoutParams from,
    // and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExitAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root rather than the parent, while
    // parent still supplies matching LayoutParams. When attachToParent is true, parent must be
    // non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_exit_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExitAppBinding bind(@NonNull View rootView) {
    // On a missing required view, leaves the block with its id in "id".
    int id;
    // Lookups run in a fixed order, so when several views are missing, only the first one is
    // reported. For example, with btn_exit and tv_exit_app both absent, the message names
    // btn_exit.
    missingId: {
      id = R.id.ad_view;
      View adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }
      // The nested binding is built as soon as ad_view is found, before the remaining lookups run.
      NativeAdFullWidthBinding binding_adView = NativeAdFullWidthBinding.bind(adView);

      id = R.id.btn_exit;
      TextView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btn_stay;
      TextView btnStay = ViewBindings.findChildViewById(rootView, id);
      if (btnStay == null) {
        break missingId;
      }

      id = R.id.iv_thank_you;
      AppCompatImageView ivThankYou = ViewBindings.findChildViewById(rootView, id);
      if (ivThankYou == null) {
        break missingId;
      }

      id = R.id.layout_ads;
      ConstraintLayout layoutAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }

      id = R.id.shimmer_frame_layout_test;
      ShimmerFrameLayout shimmerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFrameLayout == null) {
        break missingId;
      }

      id = R.id.tv_exit_app;
      TextView tvExitApp = ViewBindings.findChildViewById(rootView, id);
      if (tvExitApp == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new FragmentExitAppBinding((ConstraintLayout) rootView, binding_adView, btnExit,
          btnStay, ivThankYou, layoutAds, shimmerFrameLayout, tvExitApp);
    }
    // Converts the numeric id into its full resource name for the message, in the form
    // package:id/entry. For example, a missing btn_stay ends with :id/btn_stay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

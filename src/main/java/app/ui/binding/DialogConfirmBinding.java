/*
 * Binds the views of the confirm dialog layout to typed fields, so callers reach them without
 * repeated lookups. Either inflate method builds the view tree and hands its root to bind. bind
 * finds each required child by ID, wraps the ad area in its own nested binding, and only then
 * calls the private constructor. If any required view is absent, bind throws before an instance
 * exists, so every field of a constructed binding is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.camera.recorder.hdvideorecord.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class DialogConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NativeAdFullWidthBinding adView;

  @NonNull
  public final RelativeLayout btnYes;

  @NonNull
  public final RelativeLayout cancle;

  @NonNull
  public final LinearLayout controll;

  @NonNull
  public final ImageView imgDialog;

  @NonNull
  public final ConstraintLayout layoutAds;

  @NonNull
  public final ConstraintLayout layoutRename;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayoutTest;

  @NonNull
  public final TextView titleExit;

  @NonNull
  public final TextView tvYes;

  private DialogConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull NativeAdFullWidthBinding adView, @NonNull RelativeLayout btnYes,
      @NonNull RelativeLayout cancle, @NonNull LinearLayout controll,
      @NonNull ImageView imgDialog, @NonNull ConstraintLayout layoutAds,
      @NonNull ConstraintLayout layoutRename, @NonNull ConstraintLayout main,
      @NonNull ShimmerFrameLayout shimmerFrameLayoutTest,
      @NonNull TextView titleExit, @NonNull TextView tvYes) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnYes = btnYes;
    this.cancle = cancle;
    this.controll = controll;
    this.imgDialog = imgDialog;
    this.layoutAds = layoutAds;
    this.layoutRename = layoutRename;
    this.main = main;
    this.shimmerFrameLayoutTest = shimmerFrameLayoutTest;
    this.titleExit = titleExit;
    this.tvYes = tvYes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and attaches by hand below; parent is still passed
    // so the root's layout params are generated for it. When attachToParent is true, parent must
    // be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so the returned binding wraps the same root that now sits in
    // parent.
    return bind(root);
  }

  @NonNull
  public static DialogConfirmBinding bind(@NonNull View rootView) {
    // Each lookup leaves its ID in id so that a missing view can be reported.
    int id;
    // The labelled block is a single error exit: any break skips the constructor and falls to the
    // throw below, with id still holding the ID of the lookup that failed.
    missingId: {
      id = R.id.ad_view;
      View adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }
      // Runs outside any null check, so an exception from the nested bind propagates out of this
      // method unchanged.
      NativeAdFullWidthBinding binding_adView = NativeAdFullWidthBinding.bind(adView);

      id = R.id.btn_yes;
      RelativeLayout btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.cancle;
      RelativeLayout cancle = ViewBindings.findChildViewById(rootView, id);
      if (cancle == null) {
        break missingId;
      }

      id = R.id.controll;
      LinearLayout controll = ViewBindings.findChildViewById(rootView, id);
      if (controll == null) {
        break missingId;
      }

      id = R.id.img_dialog;
      ImageView imgDialog = ViewBindings.findChildViewById(rootView, id);
      if (imgDialog == null) {
        break missingId;
      }

      id = R.id.layout_ads;
      ConstraintLayout layoutAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }

      id = R.id.layout_rename;
      ConstraintLayout layoutRename = ViewBindings.findChildViewById(rootView, id);
      if (layoutRename == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, before
      // the shimmer, title and button-text lookups run. id is not updated here, so this step is
      // never named in the missing-view message.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.shimmer_frame_layout_test;
      ShimmerFrameLayout shimmerFrameLayoutTest = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFrameLayoutTest == null) {
        break missingId;
      }

      id = R.id.title_exit;
      TextView titleExit = ViewBindings.findChildViewById(rootView, id);
      if (titleExit == null) {
        break missingId;
      }

      id = R.id.tv_yes;
      TextView tvYes = ViewBindings.findChildViewById(rootView, id);
      if (tvYes == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view.
      return new DialogConfirmBinding((ConstraintLayout) rootView, binding_adView, btnYes, cancle,
          controll, imgDialog, layoutAds, layoutRename, main, shimmerFrameLayoutTest, titleExit,
          tvYes);
    }
    // Example: if title_exit is absent, id still holds R.id.title_exit, and getResourceName turns
    // it into that ID's full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported, so adding it back may expose the
    // next one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

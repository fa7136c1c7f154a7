/*
 * Inflates the permission-grant screen layout and resolves its views into final fields, so callers
 * reach each widget without repeated lookups. Callers use either inflate overload, which inflates
 * the layout and hands the root to bind, or they call bind on a root they already have. bind is
 * the only path to the private constructor. It looks up every required view in a fixed order and
 * stops at the first one that is absent, throwing with that view's resource name, so a returned
 * instance always has every field filled. The ad block is wrapped in its own nested binding rather
 * than kept as a plain view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.camera.recorder.hdvideorecord.R;
import com.codersroute.flexiblewidgets.FlexibleSwitch;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class GrantPermissionsBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot, which narrows the ViewBinding
   * return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a binding over the included ad layout rather than a View. Its own widgets are reached
   * through this object, and its root is the view found under R.id.ad_view.
   */
  @NonNull
  public final NativeAdFullWidthBinding adView;

  @NonNull
  public final LinearLayout btnNext;

  @NonNull
  public final FrameLayout btnPermissionCam;

  @NonNull
  public final FrameLayout btnPermissionFile;

  @NonNull
  public final FrameLayout btnPermissionMic;

  @NonNull
  public final FrameLayout btnPermissionOverlay;

  @NonNull
  public final TextView desGrantPermission;

  @NonNull
  public final AppCompatImageView icContinue;

  @NonNull
  public final ImageFilterView imgGrantPermission;

  @NonNull
  public final ConstraintLayout layoutAds;

  @NonNull
  public final LinearLayout permissionCam;

  @NonNull
  public final LinearLayout permissionMedia;

  @NonNull
  public final LinearLayout permissionMicro;

  @NonNull
  public final LinearLayout permissionOverlay;

  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayoutTest;

  @NonNull
  public final FlexibleSwitch switchPermissionCam;

  @NonNull
  public final FlexibleSwitch switchPermissionFile;

  @NonNull
  public final FlexibleSwitch switchPermissionMic;

  @NonNull
  public final FlexibleSwitch switchPermissionOverlay;

  @NonNull
  public final TextView titleGrantPermission;

  @NonNull
  public final TextView tvContinue;

  private GrantPermissionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull NativeAdFullWidthBinding adView, @NonNull LinearLayout btnNext,
      @NonNull FrameLayout btnPermissionCam, @NonNull FrameLayout btnPermissionFile,
      @NonNull FrameLayout btnPermissionMic, @NonNull FrameLayout btnPermissionOverlay,
      @NonNull TextView desGrantPermission, @NonNull AppCompatImageView icContinue,
      @NonNull ImageFilterView imgGrantPermission, @NonNull ConstraintLayout layoutAds,
      @NonNull LinearLayout permissionCam, @NonNull LinearLayout permissionMedia,
      @NonNull LinearLayout permissionMicro, @NonNull LinearLayout permissionOverlay,
      @NonNull ShimmerFrameLayout shimmerFrameLayoutTest, @NonNull FlexibleSwitch switchPermissionCam,
      @NonNull FlexibleSwitch switchPermissionFile, @NonNull FlexibleSwitch switchPermissionMic,
      @NonNull FlexibleSwitch switchPermissionOverlay, @NonNull TextView titleGrantPermission,
      @NonNull TextView tvContinue) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnNext = btnNext;
    this.btnPermissionCam = btnPermissionCam;
    this.btnPermissionFile = btnPermissionFile;
    this.btnPermissionMic = btnPermissionMic;
    this.btnPermissionOverlay = btnPermissionOverlay;
    this.desGrantPermission = desGrantPermission;
    this.icContinue = icContinue;
    this.imgGrantPermission = imgGrantPermission;
    this.layoutAds = layoutAds;
    this.permissionCam = permissionCam;
    this.permissionMedia = permissionMedia;
    this.permissionMicro = permissionMicro;
    this.permissionOverlay = permissionOverlay;
    this.shimmerFrameLayoutTest = shimmerFrameLayoutTest;
    this.switchPermissionCam = switchPermissionCam;
    this.switchPermissionFile = switchPermissionFile;
    this.switchPermissionMic = switchPermissionMic;
    this.switchPermissionOverlay = switchPermissionOverlay;
    this.titleGrantPermission = titleGrantPermission;
    this.tvContinue = tvContinue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container, and the caller
   * must add getRoot() to a view tree itself.
   */
  @NonNull
  public static GrantPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GrantPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while forcing attachToParent to false lets the inflater build layout
    // params for the root from the parent. Attachment is done separately below, so the inflated
    // root, not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.fragment_grant_permissions, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GrantPermissionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with a single
    // break, skipping construction. Reaching the return means all 21 lookups succeeded.
    missingId: {
      id = R.id.ad_view;
      // ViewBindings.findChildViewById searches the root's descendants but not the root itself,
      // and returns null rather than throwing when the id is absent.
      View adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }
      // The nested binding is built as soon as its container is found, so it runs before any of
      // the remaining lookups.
      NativeAdFullWidthBinding binding_adView = NativeAdFullWidthBinding.bind(adView);

      id = R.id.btn_next;
      LinearLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_permission_cam;
      FrameLayout btnPermissionCam = ViewBindings.findChildViewById(rootView, id);
      if (btnPermissionCam == null) {
        break missingId;
      }

      id = R.id.btn_permission_file;
      FrameLayout btnPermissionFile = ViewBindings.findChildViewById(rootView, id);
      if (btnPermissionFile == null) {
        break missingId;
      }

      id = R.id.btn_permission_mic;
      FrameLayout btnPermissionMic = ViewBindings.findChildViewById(rootView, id);
      if (btnPermissionMic == null) {
        break missingId;
      }

      id = R.id.btn_permission_overlay;
      FrameLayout btnPermissionOverlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPermissionOverlay == null) {
        break missingId;
      }

      id = R.id.des_grant_permission;
      TextView desGrantPermission = ViewBindings.findChildViewById(rootView, id);
      if (desGrantPermission == null) {
        break missingId;
      }

      id = R.id.ic_continue;
      AppCompatImageView icContinue = ViewBindings.findChildViewById(rootView, id);
      if (icContinue == null) {
        break missingId;
      }

      id = R.id.img_grant_permission;
      ImageFilterView imgGrantPermission = ViewBindings.findChildViewById(rootView, id);
      if (imgGrantPermission == null) {
        break missingId;
      }

      id = R.id.layout_ads;
      ConstraintLayout layoutAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }

      id = R.id.permission_cam;
      LinearLayout permissionCam = ViewBindings.findChildViewById(rootView, id);
      if (permissionCam == null) {
        break missingId;
      }

      id = R.id.permission_media;
      LinearLayout permissionMedia = ViewBindings.findChildViewById(rootView, id);
      if (permissionMedia == null) {
        break missingId;
      }

      id = R.id.permission_micro;
      LinearLayout permissionMicro = ViewBindings.findChildViewById(rootView, id);
      if (permissionMicro == null) {
        break missingId;
      }

      id = R.id.permission_overlay;
      LinearLayout permissionOverlay = ViewBindings.findChildViewById(rootView, id);
      if (permissionOverlay == null) {
        break missingId;
      }

      id = R.id.shimmer_frame_layout_test;
      ShimmerFrameLayout shimmerFrameLayoutTest = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFrameLayoutTest == null) {
        break missingId;
      }

      id = R.id.switch_permission_cam;
      FlexibleSwitch switchPermissionCam = ViewBindings.findChildViewById(rootView, id);
      if (switchPermissionCam == null) {
        break missingId;
      }

      id = R.id.switch_permission_file;
      FlexibleSwitch switchPermissionFile = ViewBindings.findChildViewById(rootView, id);
      if (switchPermissionFile == null) {
        break missingId;
      }

      id = R.id.switch_permission_mic;
      FlexibleSwitch switchPermissionMic = ViewBindings.findChildViewById(rootView, id);
      if (switchPermissionMic == null) {
        break missingId;
      }

      id = R.id.switch_permission_overlay;
      FlexibleSwitch switchPermissionOverlay = ViewBindings.findChildViewById(rootView, id);
      if (switchPermissionOverlay == null) {
        break missingId;
      }

      id = R.id.title_grant_permission;
      TextView titleGrantPermission = ViewBindings.findChildViewById(rootView, id);
      if (titleGrantPermission == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. A root of any other type throws
      // ClassCastException here, even after all lookups have passed.
      return new GrantPermissionsBinding((ConstraintLayout) rootView, binding_adView, btnNext,
          btnPermissionCam, btnPermissionFile, btnPermissionMic, btnPermissionOverlay,
          desGrantPermission, icContinue, imgGrantPermission, layoutAds, permissionCam,
          permissionMedia, permissionMicro, permissionOverlay, shimmerFrameLayoutTest,
          switchPermissionCam, switchPermissionFile, switchPermissionMic, switchPermissionOverlay,
          titleGrantPermission, tvContinue);
    }
    // id still holds the value set just before the failing lookup. For example, if btn_next is
    // absent, id is R.id.btn_next and the message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

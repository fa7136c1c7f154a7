/*
 * Turns the home screen layout into a typed holder of its views. inflate builds the view tree and
 * delegates to bind, which finds each required child in order and stops at the first missing one
 * by throwing with its resource name. Two included dialog layouts are exposed as nested bindings,
 * so their widgets come from those objects rather than from fields here. The constructor is
 * private and reached only after every lookup succeeds, so a HomeBinding never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.camera.recorder.hdvideorecord.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;

public final class HomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnSetting;

  @NonNull
  public final ImageView btnStudio;

  @NonNull
  public final ImageView btnVip;

  /**
   * Wraps the view found under R.id.dialog_rate_app. The field name differs from the id, so search
   * by id when tracing it in the layout.
   */
  @NonNull
  public final RateAppDialogBinding rateAppDialog;

  /**
   * Wraps the view found under R.id.dialog_useful, whose name likewise differs from the field.
   */
  @NonNull
  public final DialogAppUsefulBinding usefulDialog;

  @NonNull
  public final FrameLayout flBannerAd;

  @NonNull
  public final ConstraintLayout layoutAds;

  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayoutTest;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final ViewPager viewPager;

  private HomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnSetting,
      @NonNull ImageView btnStudio, @NonNull ImageView btnVip, @NonNull RateAppDialogBinding rateAppDialog,
      @NonNull DialogAppUsefulBinding usefulDialog, @NonNull FrameLayout flBannerAd,
      @NonNull ConstraintLayout layoutAds, @NonNull ShimmerFrameLayout shimmerFrameLayoutTest,
      @NonNull TabLayout tabLayout, @NonNull LinearLayout toolbar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnSetting = btnSetting;
    this.btnStudio = btnStudio;
    this.btnVip = btnVip;
    this.rateAppDialog = rateAppDialog;
    this.usefulDialog = usefulDialog;
    this.flBannerAd = flBannerAd;
    this.layoutAds = layoutAds;
    this.shimmerFrameLayoutTest = shimmerFrameLayoutTest;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is given only so the inflater can build layout params. Attachment happens below,
    // so bind always receives the inflated root, and attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block to the shared error path. All 11 lookups must pass
    // to reach the return.
    missingId: {
      id = R.id.btn_setting;
      ImageView btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.btn_studio;
      ImageView btnStudio = ViewBindings.findChildViewById(rootView, id);
      if (btnStudio == null) {
        break missingId;
      }

      id = R.id.btn_vip;
      ImageView btnVip = ViewBindings.findChildViewById(rootView, id);
      if (btnVip == null) {
        break missingId;
      }

      id = R.id.dialog_rate_app;
      View dialogRateApp = ViewBindings.findChildViewById(rootView, id);
      if (dialogRateApp == null) {
        break missingId;
      }
      // The nested binding is built as soon as its container is found, before the later lookups
      // run.
      RateAppDialogBinding binding_rateAppDialog = RateAppDialogBinding.bind(dialogRateApp);

      id = R.id.dialog_useful;
      View dialogUseful = ViewBindings.findChildViewById(rootView, id);
      if (dialogUseful == null) {
        break missingId;
      }
      DialogAppUsefulBinding binding_usefulDialog = DialogAppUsefulBinding.bind(dialogUseful);

      id = R.id.fl_banner_ad;
      FrameLayout flBannerAd = ViewBindings.findChildViewById(rootView, id);
      if (flBannerAd == null) {
        break missingId;
      }

      id = R.id.layout_ads;
      ConstraintLayout layoutAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }

      id = R.id.shimmer_frame_layout_test;
      ShimmerFrameLayout shimmerFrameLayoutTest = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFrameLayoutTest == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Casting assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new HomeBinding((ConstraintLayout) rootView, btnSetting, btnStudio, btnVip,
          binding_rateAppDialog, binding_usefulDialog, flBannerAd, layoutAds,
          shimmerFrameLayoutTest, tabLayout, toolbar, viewPager);
    }
    // Resolves the id left by the failed lookup. For example, if view_pager is absent, the message
    // ends with the full resource name for R.id.view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

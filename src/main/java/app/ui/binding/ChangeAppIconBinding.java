/*
 * Gives typed access to the views of the inflated change_app_icon layout, including a nested
 * binding for its native ad. Either inflate overload builds the tree and passes it to bind. bind
 * looks up each required child in a fixed order and stops at the first one that is absent. A
 * finished binding holds no state beyond these final references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.camera.recorder.hdvideorecord.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Holds the views of change_app_icon: the toolbar with back and save, the list of icons to pick
 * from and the native-ad area, with a nested binding for the layout found under ad_layout.
 */
public final class ChangeAppIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Built by NativeAdFullWidthBinding.bind from the view found under ad_layout, so
   * adLayout.getRoot() is that same view.
   */
  @NonNull
  public final NativeAdFullWidthBinding adLayout;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final RecyclerView fakeIconRecycler;

  @NonNull
  public final ConstraintLayout layoutAds;

  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayoutTest;

  private ChangeAppIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull NativeAdFullWidthBinding adLayout, @NonNull ImageView btnBack,
      @NonNull TextView btnSave, @NonNull RecyclerView fakeIconRecycler,
      @NonNull ConstraintLayout layoutAds, @NonNull ShimmerFrameLayout shimmerFrameLayoutTest) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.fakeIconRecycler = fakeIconRecycler;
    this.layoutAds = layoutAds;
    this.shimmerFrameLayoutTest = shimmerFrameLayoutTest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeAppIconBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-based layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeAppIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout's own root, which bind needs. addView
    // attaches it separately when asked.
    View root = inflater.inflate(R.layout.change_app_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeAppIconBinding bind(@NonNull View rootView) {
    // On a missing required view, leaves the block with its id in "id".
    int id;
    // Lookups run in this order, so when several ids are absent the exception names the first one.
    // With ad_layout and btn_save both absent, it names ad_layout.
    missingId: {
      id = R.id.ad_layout;
      View adLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (adLayoutView == null) {
        break missingId;
      }
      // Runs before the remaining lookups. A view under ad_layout that is not a NativeAdView
      // therefore throws ClassCastException here, even if later ids are missing.
      NativeAdFullWidthBinding adLayout = NativeAdFullWidthBinding.bind(adLayoutView);

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.fake_icon_recycler;
      RecyclerView fakeIconRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fakeIconRecycler == null) {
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

      // The root cast throws ClassCastException unless the layout's root is a ConstraintLayout.
      return new ChangeAppIconBinding((ConstraintLayout) rootView, adLayout, btnBack, btnSave,
          fakeIconRecycler, layoutAds, shimmerFrameLayoutTest);
    }
    // id still holds the id whose lookup failed. getResourceName turns it into a package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Maps the fragment_premium layout, rooted in a ConstraintLayout, to seventeen typed child fields,
 * among them two ConstraintLayout Group helpers and a RecyclerView. inflate builds the tree and
 * passes it to bind; bind looks up every child in a fixed order and constructs the binding only
 * when all are found, otherwise it throws naming the first absent id. Fields are final and fixed
 * at construction.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.recorder.hdvideorecord.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PremiumVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgVip;

  @NonNull
  public final ImageView btnClose;

  /**
   * freeTrialButton is found under R.id.btn_free_trial and must be a RelativeLayout in this
   * layout, unlike the ConstraintLayout and TextView bound under the same id name in the other
   * premium bindings.
   */
  @NonNull
  public final RelativeLayout freeTrialButton;

  @NonNull
  public final TextView btnRestore;

  /**
   * Both Group fields are ConstraintLayout helper views; they are looked up and required like any
   * other child, so the layout must give each its id.
   */
  @NonNull
  public final Group groupBecomeVipMember;

  @NonNull
  public final Group groupIapOffer;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final ImageView ivNoAds;

  @NonNull
  public final ImageView ivTime;

  /**
   * Only the reference is held; this class sets no adapter or layout manager on the RecyclerView.
   */
  @NonNull
  public final RecyclerView rvVipPlan;

  /**
   * autoRenewal and freeTrial hold the views found under R.id.tv_auto_renewal and
   * R.id.tv_free_trial; their field names drop the tv prefix that the ids and constructor
   * parameters keep.
   */
  @NonNull
  public final TextView autoRenewal;

  @NonNull
  public final TextView tvBecomeVipMember;

  @NonNull
  public final TextView freeTrial;

  @NonNull
  public final TextView tvIapHint;

  @NonNull
  public final TextView tvIapHint2;

  @NonNull
  public final TextView tvVip;

  @NonNull
  public final LinearLayout vipFeatureLayout;

  /**
   * Private and called only from bind after every lookup has succeeded, so each argument is
   * non-null and is stored as given.
   */
  private PremiumVipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgVip,
      @NonNull ImageView btnClose, @NonNull RelativeLayout btnFreeTrial,
      @NonNull TextView btnRestore, @NonNull Group groupBecomeVipMember,
      @NonNull Group groupIapOffer, @NonNull ImageView ivDone, @NonNull ImageView ivNoAds,
      @NonNull ImageView ivTime, @NonNull RecyclerView rvVipPlan, @NonNull TextView tvAutoRenewal,
      @NonNull TextView tvBecomeVipMember, @NonNull TextView tvFreeTrial,
      @NonNull TextView tvIapHint, @NonNull TextView tvIapHint2, @NonNull TextView tvVip,
      @NonNull LinearLayout vipFeatureLayout) {
    this.rootView = rootView;
    this.bgVip = bgVip;
    this.btnClose = btnClose;
    this.freeTrialButton = btnFreeTrial;
    this.btnRestore = btnRestore;
    this.groupBecomeVipMember = groupBecomeVipMember;
    this.groupIapOffer = groupIapOffer;
    this.ivDone = ivDone;
    this.ivNoAds = ivNoAds;
    this.ivTime = ivTime;
    this.rvVipPlan = rvVipPlan;
    this.autoRenewal = tvAutoRenewal;
    this.tvBecomeVipMember = tvBecomeVipMember;
    this.freeTrial = tvFreeTrial;
    this.tvIapHint = tvIapHint;
    this.tvIapHint2 = tvIapHint2;
    this.tvVip = tvVip;
    this.vipFeatureLayout = vipFeatureLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root has no parent-derived layout parameters and the caller
   * must attach getRoot() itself.
   */
  @NonNull
  public static PremiumVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honored by the addView below rather than by the inflater, which uses
    // parent only for layout parameters; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumVipBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks from this block to the throw, leaving id set to the id that was not
    // found.
    missingId: {
      id = R.id.bg_vip;
      ImageView bgVip = ViewBindings.findChildViewById(rootView, id);
      if (bgVip == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_free_trial;
      RelativeLayout btnFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (btnFreeTrial == null) {
        break missingId;
      }

      id = R.id.btn_restore;
      TextView btnRestore = ViewBindings.findChildViewById(rootView, id);
      if (btnRestore == null) {
        break missingId;
      }

      id = R.id.group_become_vip_member;
      Group groupBecomeVipMember = ViewBindings.findChildViewById(rootView, id);
      if (groupBecomeVipMember == null) {
        break missingId;
      }

      id = R.id.group_iap_offer;
      Group groupIapOffer = ViewBindings.findChildViewById(rootView, id);
      if (groupIapOffer == null) {
        break missingId;
      }

      id = R.id.iv_done;
      ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.iv_no_ads;
      ImageView ivNoAds = ViewBindings.findChildViewById(rootView, id);
      if (ivNoAds == null) {
        break missingId;
      }

      id = R.id.iv_time;
      ImageView ivTime = ViewBindings.findChildViewById(rootView, id);
      if (ivTime == null) {
        break missingId;
      }

      id = R.id.rv_vip_plan;
      RecyclerView rvVipPlan = ViewBindings.findChildViewById(rootView, id);
      if (rvVipPlan == null) {
        break missingId;
      }

      id = R.id.tv_auto_renewal;
      TextView tvAutoRenewal = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoRenewal == null) {
        break missingId;
      }

      id = R.id.tv_become_vip_member;
      TextView tvBecomeVipMember = ViewBindings.findChildViewById(rootView, id);
      if (tvBecomeVipMember == null) {
        break missingId;
      }

      id = R.id.tv_free_trial;
      TextView tvFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTrial == null) {
        break missingId;
      }

      id = R.id.tv_iap_hint;
      TextView tvIapHint = ViewBindings.findChildViewById(rootView, id);
      if (tvIapHint == null) {
        break missingId;
      }

      // Example: if every id up to tv_iap_hint is found but tv_iap_hint_2 is not, id is
      // R.id.tv_iap_hint_2 at the throw and the remaining two lookups never run.
      id = R.id.tv_iap_hint_2;
      TextView tvIapHint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvIapHint2 == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      id = R.id.vip_feature_layout;
      LinearLayout vipFeatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipFeatureLayout == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; otherwise ClassCastException is
      // thrown even though every child was found.
      return new PremiumVipBinding((ConstraintLayout) rootView, bgVip, btnClose, btnFreeTrial,
          btnRestore, groupBecomeVipMember, groupIapOffer, ivDone, ivNoAds, ivTime, rvVipPlan,
          tvAutoRenewal, tvBecomeVipMember, tvFreeTrial, tvIapHint, tvIapHint2, tvVip,
          vipFeatureLayout);
    }
    // The message carries the full resource name of the missing id rather than its number, and
    // only the first missing id is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the seven required child views of the fragment_premium_v2 layout,
 * whose root is a LinearLayout. The inflate overloads build the tree and hand it to bind, which
 * finds each child by id and throws, naming the id, as soon as one is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.camera.recorder.hdvideorecord.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PremiumV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnClose is declared AppCompatImageView here, while the other premium bindings in this package
   * take btn_close as ImageView; the view under that id in this layout must be an
   * AppCompatImageView.
   */
  @NonNull
  public final AppCompatImageView btnClose;

  /**
   * freeTrialButton is filled from R.id.btn_free_trial, which this layout must hold as a TextView.
   */
  @NonNull
  public final TextView freeTrialButton;

  @NonNull
  public final LinearLayout groupBecomeVipMember;

  @NonNull
  public final LinearLayout groupIapOffer;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final TextView tvBecomeVipMember;

  @NonNull
  public final TextView tvPrice;

  private PremiumV2Binding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView btnClose,
      @NonNull TextView btnFreeTrial, @NonNull LinearLayout groupBecomeVipMember,
      @NonNull LinearLayout groupIapOffer, @NonNull ImageView ivDone,
      @NonNull TextView tvBecomeVipMember, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.freeTrialButton = btnFreeTrial;
    this.groupBecomeVipMember = groupBecomeVipMember;
    this.groupIapOffer = groupIapOffer;
    this.ivDone = ivDone;
    this.tvBecomeVipMember = tvBecomeVipMember;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent only supplies layout parameters; if attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_premium_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumV2Binding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block to the throw with id still set to the id not
    // found; the seven lookups run in declaration order, so the first missing one is the one
    // reported.
    missingId: {
      id = R.id.btn_close;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_free_trial;
      TextView btnFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (btnFreeTrial == null) {
        break missingId;
      }

      id = R.id.group_become_vip_member;
      LinearLayout groupBecomeVipMember = ViewBindings.findChildViewById(rootView, id);
      if (groupBecomeVipMember == null) {
        break missingId;
      }

      id = R.id.group_iap_offer;
      LinearLayout groupIapOffer = ViewBindings.findChildViewById(rootView, id);
      if (groupIapOffer == null) {
        break missingId;
      }

      id = R.id.iv_done;
      ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.tv_become_vip_member;
      TextView tvBecomeVipMember = ViewBindings.findChildViewById(rootView, id);
      if (tvBecomeVipMember == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // Only reached with all seven views found; the cast requires rootView to be a LinearLayout.
      return new PremiumV2Binding((LinearLayout) rootView, btnClose, btnFreeTrial,
          groupBecomeVipMember, groupIapOffer, ivDone, tvBecomeVipMember, tvPrice);
    }
    // The numeric id is converted to its resource name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

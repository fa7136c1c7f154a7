/*
 * Binds one VIP plan item layout, with a selection image, plan name, price, discount text and a
 * best-deal label, to typed fields. Inflating with a parent and attachToParent false gives the
 * root layout params from that parent without adding it. bind resolves six IDs in order and
 * constructs the binding only once every one is found. Otherwise it throws NullPointerException
 * naming the first absent ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.camera.recorder.hdvideorecord.R;

public final class ItemVipPlanBinding implements ViewBinding {
  /**
   * Outermost view of the item, returned by getRoot; distinct from viewRoot, which is found by
   * lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView layoutBestDeal;

  @NonNull
  public final TextView tvPlanDiscount;

  @NonNull
  public final TextView tvPlanName;

  @NonNull
  public final TextView tvPlanPrice;

  @NonNull
  public final ConstraintLayout viewRoot;

  private ItemVipPlanBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSelect,
      @NonNull TextView layoutBestDeal, @NonNull TextView tvPlanDiscount,
      @NonNull TextView tvPlanName, @NonNull TextView tvPlanPrice,
      @NonNull ConstraintLayout viewRoot) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.layoutBestDeal = layoutBestDeal;
    this.tvPlanDiscount = tvPlanDiscount;
    this.tvPlanName = tvPlanName;
    this.tvPlanPrice = tvPlanPrice;
    this.viewRoot = viewRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching, if asked for, is done by hand below.
    View root = inflater.inflate(R.layout.item_vip_plan, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipPlanBinding bind(@NonNull View rootView) {
    // Each lookup leaves its ID in id so that a missing view can be reported.
    int id;
    missingId: {
      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.layout_best_deal;
      TextView layoutBestDeal = ViewBindings.findChildViewById(rootView, id);
      if (layoutBestDeal == null) {
        break missingId;
      }

      id = R.id.tv_plan_discount;
      TextView tvPlanDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanDiscount == null) {
        break missingId;
      }

      id = R.id.tv_plan_name;
      TextView tvPlanName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanName == null) {
        break missingId;
      }

      id = R.id.tv_plan_price;
      TextView tvPlanPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanPrice == null) {
        break missingId;
      }

      id = R.id.view_root;
      // findChildViewById searches only the root's children, so this fails if view_root is on the
      // root itself and not on a view inside it.
      ConstraintLayout viewRoot = ViewBindings.findChildViewById(rootView, id);
      if (viewRoot == null) {
        break missingId;
      }

      // Reached only when all six views were found; the root cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemVipPlanBinding((ConstraintLayout) rootView, ivSelect, layoutBestDeal,
          tvPlanDiscount, tvPlanName, tvPlanPrice, viewRoot);
    }
    // Example: if tv_plan_price is missing, id holds R.id.tv_plan_price and the message names that
    // resource; view_root is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

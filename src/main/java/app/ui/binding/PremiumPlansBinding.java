/*
 * Binds the fragment_premium_3 layout, rooted in a ConstraintLayout, to nineteen typed child
 * fields so callers reach those views without their own lookups. The inflate overloads create the
 * view tree and pass it to bind, and bind can also be called on a tree that already exists. bind
 * searches for each required id in a fixed order and constructs the object only when every child
 * is found; otherwise it throws and names the first missing id. All fields are final and set once,
 * so a binding stays tied to the tree it was built from.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.camera.recorder.hdvideorecord.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PremiumPlansBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ConstraintLayout btnFreeTrial;

  @NonNull
  public final ImageView ivBg;

  /**
   * ivSelectedMonthly and ivSelectedYearly are AppCompatImageView rather than plain ImageView, so
   * the views under those ids must be that class or a subclass, or bind fails with
   * ClassCastException on the assignment.
   */
  @NonNull
  public final AppCompatImageView ivSelectedMonthly;

  @NonNull
  public final AppCompatImageView ivSelectedYearly;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final TextView layoutBestDeal;

  @NonNull
  public final TextView offerFirst;

  @NonNull
  public final TextView offerSecond;

  @NonNull
  public final LinearLayout planFirst;

  @NonNull
  public final LinearLayout planSecond;

  @NonNull
  public final TextView priceFirst;

  @NonNull
  public final TextView priceSecond;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvAutoRenewal;

  /**
   * desTrial holds the view found under R.id.tv_des_trial; the field name differs from both the id
   * and the constructor parameter tvDesTrial, so search by id when tracing it.
   */
  @NonNull
  public final TextView desTrial;

  @NonNull
  public final TextView tvFreeTrial;

  @NonNull
  public final TextView tvIapHint;

  /**
   * Called only from bind, after every lookup has succeeded, so each argument is non-null;
   * arguments arrive in the same order as the lookups and are stored as given.
   */
  private PremiumPlansBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull ConstraintLayout btnFreeTrial, @NonNull ImageView ivBg,
      @NonNull AppCompatImageView ivSelectedMonthly, @NonNull AppCompatImageView ivSelectedYearly,
      @NonNull LinearLayout layout1, @NonNull LinearLayout layout2,
      @NonNull TextView layoutBestDeal, @NonNull TextView offerFirst,
      @NonNull TextView offerSecond, @NonNull LinearLayout planFirst,
      @NonNull LinearLayout planSecond, @NonNull TextView priceFirst,
      @NonNull TextView priceSecond, @NonNull TextView tvAppName,
      @NonNull TextView tvAutoRenewal, @NonNull TextView tvDesTrial,
      @NonNull TextView tvFreeTrial, @NonNull TextView tvIapHint) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnFreeTrial = btnFreeTrial;
    this.ivBg = ivBg;
    this.ivSelectedMonthly = ivSelectedMonthly;
    this.ivSelectedYearly = ivSelectedYearly;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layoutBestDeal = layoutBestDeal;
    this.offerFirst = offerFirst;
    this.offerSecond = offerSecond;
    this.planFirst = planFirst;
    this.planSecond = planSecond;
    this.priceFirst = priceFirst;
    this.priceSecond = priceSecond;
    this.tvAppName = tvAppName;
    this.tvAutoRenewal = tvAutoRenewal;
    this.desTrial = tvDesTrial;
    this.tvFreeTrial = tvFreeTrial;
    this.tvIapHint = tvIapHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attach, so the root gets no parent-derived layout parameters and the
   * caller adds getRoot() to a container itself.
   */
  @NonNull
  public static PremiumPlansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout parameters suited to parent,
    // while the actual adding is left to the step below; parent may be null here.
    View root = inflater.inflate(R.layout.fragment_premium_3, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly; the one-argument overload never takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumPlansBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight past the return to the throw below,
    // while id keeps the value of the lookup that failed.
    missingId: {
      // Each lookup assigns id before searching beneath rootView, so if btn_close is found but
      // btn_free_trial is not, id holds R.id.btn_free_trial at the throw and the message names
      // that id.
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_free_trial;
      ConstraintLayout btnFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (btnFreeTrial == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_selected_monthly;
      AppCompatImageView ivSelectedMonthly = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedMonthly == null) {
        break missingId;
      }

      id = R.id.iv_selected_yearly;
      AppCompatImageView ivSelectedYearly = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedYearly == null) {
        break missingId;
      }

      id = R.id.layout_1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout_2;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layout_best_deal;
      TextView layoutBestDeal = ViewBindings.findChildViewById(rootView, id);
      if (layoutBestDeal == null) {
        break missingId;
      }

      id = R.id.offer_first;
      TextView offerFirst = ViewBindings.findChildViewById(rootView, id);
      if (offerFirst == null) {
        break missingId;
      }

      id = R.id.offer_second;
      TextView offerSecond = ViewBindings.findChildViewById(rootView, id);
      if (offerSecond == null) {
        break missingId;
      }

      id = R.id.plan_first;
      LinearLayout planFirst = ViewBindings.findChildViewById(rootView, id);
      if (planFirst == null) {
        break missingId;
      }

      id = R.id.plan_second;
      LinearLayout planSecond = ViewBindings.findChildViewById(rootView, id);
      if (planSecond == null) {
        break missingId;
      }

      id = R.id.price_first;
      TextView priceFirst = ViewBindings.findChildViewById(rootView, id);
      if (priceFirst == null) {
        break missingId;
      }

      id = R.id.price_second;
      TextView priceSecond = ViewBindings.findChildViewById(rootView, id);
      if (priceSecond == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_auto_renewal;
      TextView tvAutoRenewal = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoRenewal == null) {
        break missingId;
      }

      id = R.id.tv_des_trial;
      TextView tvDesTrial = ViewBindings.findChildViewById(rootView, id);
      if (tvDesTrial == null) {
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

      // Reached only when all nineteen lookups returned views; rootView is cast here, so a root of
      // another class fails even though every child was found.
      return new PremiumPlansBinding((ConstraintLayout) rootView, btnClose, btnFreeTrial, ivBg,
          ivSelectedMonthly, ivSelectedYearly, layout1, layout2, layoutBestDeal, offerFirst,
          offerSecond, planFirst, planSecond, priceFirst, priceSecond, tvAppName, tvAutoRenewal,
          tvDesTrial, tvFreeTrial, tvIapHint);
    }
    // Turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces here as NullPointerException, not as a null field later; only the
    // first absent id is reported even if several are missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

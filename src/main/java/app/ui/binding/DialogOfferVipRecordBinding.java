/*
 * Binds the VIP offer dialog layout to typed fields: four LinearLayout sections, an image, two
 * text views and a check box under a ConstraintLayout root. inflate creates the tree and calls
 * bind on its root. bind checks eight IDs in a fixed order and calls the private constructor only
 * when all are present. The first absent one makes it throw NullPointerException, so no partly
 * filled binding is ever returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.camera.recorder.hdvideorecord.R;

public final class DialogOfferVipRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnJoinVip;

  @NonNull
  public final LinearLayout btnRecord;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final TextView msgUpgradeVip;

  @NonNull
  public final LinearLayout removeAds;

  @NonNull
  public final CheckBox showAgain;

  @NonNull
  public final TextView tvJoinVip;

  @NonNull
  public final LinearLayout unlimitedTime;

  private DialogOfferVipRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnJoinVip, @NonNull LinearLayout btnRecord,
      @NonNull ImageView ivRecord, @NonNull TextView msgUpgradeVip,
      @NonNull LinearLayout removeAds, @NonNull CheckBox showAgain, @NonNull TextView tvJoinVip,
      @NonNull LinearLayout unlimitedTime) {
    this.rootView = rootView;
    this.btnJoinVip = btnJoinVip;
    this.btnRecord = btnRecord;
    this.ivRecord = ivRecord;
    this.msgUpgradeVip = msgUpgradeVip;
    this.removeAds = removeAds;
    this.showAgain = showAgain;
    this.tvJoinVip = tvJoinVip;
    this.unlimitedTime = unlimitedTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOfferVipRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates without a parent, leaving the caller to place getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOfferVipRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach; parent only supplies layout params here.
    View root = inflater.inflate(R.layout.dialog_offer_vip_record, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOfferVipRecordBinding bind(@NonNull View rootView) {
    // Each lookup leaves its ID in id so that a missing view can be reported.
    int id;
    // Any break leaves the block with id set to the ID just checked, which the code after the
    // block uses to build the error message.
    missingId: {
      id = R.id.btn_join_vip;
      LinearLayout btnJoinVip = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinVip == null) {
        break missingId;
      }

      id = R.id.btn_record;
      LinearLayout btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.msg_upgrade_vip;
      TextView msgUpgradeVip = ViewBindings.findChildViewById(rootView, id);
      if (msgUpgradeVip == null) {
        break missingId;
      }

      id = R.id.remove_ads;
      LinearLayout removeAds = ViewBindings.findChildViewById(rootView, id);
      if (removeAds == null) {
        break missingId;
      }

      id = R.id.show_again;
      CheckBox showAgain = ViewBindings.findChildViewById(rootView, id);
      if (showAgain == null) {
        break missingId;
      }

      id = R.id.tv_join_vip;
      TextView tvJoinVip = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinVip == null) {
        break missingId;
      }

      id = R.id.unlimited_time;
      LinearLayout unlimitedTime = ViewBindings.findChildViewById(rootView, id);
      if (unlimitedTime == null) {
        break missingId;
      }

      // All eight lookups succeeded to get here; the root cast is the last check.
      return new DialogOfferVipRecordBinding((ConstraintLayout) rootView, btnJoinVip, btnRecord,
          ivRecord, msgUpgradeVip, removeAds, showAgain, tvJoinVip, unlimitedTime);
    }
    // Example: if show_again is absent, lookups stop there, id holds R.id.show_again, and
    // tv_join_vip and unlimited_time are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

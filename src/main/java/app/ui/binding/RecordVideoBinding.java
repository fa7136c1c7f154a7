/*
 * Gives typed access to the nine required child views of the fragment_record_video layout, rooted
 * in a ConstraintLayout, among them a CheckBox and a nested ConstraintLayout. inflate creates the
 * tree and passes it to bind, which looks up each child by id in order and either returns a
 * binding holding all of them or throws naming the first id it could not find.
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

import com.camera.recorder.hdvideorecord.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecordVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnStartStopRecord;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout layoutController;

  /**
   * layoutJoinVip is itself a ConstraintLayout nested inside the root, so the view under
   * R.id.layout_join_vip must be that class or bind fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout layoutJoinVip;

  /**
   * Only the CheckBox reference is held; this class neither reads nor sets its checked state.
   */
  @NonNull
  public final CheckBox showPreview;

  @NonNull
  public final TextView textTimeDuration;

  @NonNull
  public final TextView tvJoinVip;

  @NonNull
  public final TextView tvUnlock;

  private RecordVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull ImageView btnStartStopRecord, @NonNull ImageView ivVip,
      @NonNull LinearLayout layoutController, @NonNull ConstraintLayout layoutJoinVip,
      @NonNull CheckBox showPreview, @NonNull TextView textTimeDuration,
      @NonNull TextView tvJoinVip, @NonNull TextView tvUnlock) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnStartStopRecord = btnStartStopRecord;
    this.ivVip = ivVip;
    this.layoutController = layoutController;
    this.layoutJoinVip = layoutJoinVip;
    this.showPreview = showPreview;
    this.textTimeDuration = textTimeDuration;
    this.tvJoinVip = tvJoinVip;
    this.tvUnlock = tvUnlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attach, so the caller adds getRoot() to a container if needed.
   */
  @NonNull
  public static RecordVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout parameters; attaching is done by the addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_record_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordVideoBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null breaks out of this block to the throw, with id still naming
    // that lookup.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_start_stop_record;
      ImageView btnStartStopRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnStartStopRecord == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.layout_controller;
      LinearLayout layoutController = ViewBindings.findChildViewById(rootView, id);
      if (layoutController == null) {
        break missingId;
      }

      id = R.id.layout_join_vip;
      ConstraintLayout layoutJoinVip = ViewBindings.findChildViewById(rootView, id);
      if (layoutJoinVip == null) {
        break missingId;
      }

      // Example: if btn_close through layout_join_vip are found but show_preview is absent, id
      // equals R.id.show_preview at the throw and the last three lookups are skipped.
      id = R.id.show_preview;
      CheckBox showPreview = ViewBindings.findChildViewById(rootView, id);
      if (showPreview == null) {
        break missingId;
      }

      id = R.id.text_time_duration;
      TextView textTimeDuration = ViewBindings.findChildViewById(rootView, id);
      if (textTimeDuration == null) {
        break missingId;
      }

      id = R.id.tv_join_vip;
      TextView tvJoinVip = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinVip == null) {
        break missingId;
      }

      id = R.id.tv_unlock;
      TextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlock == null) {
        break missingId;
      }

      // Reached only with all nine children found; the root cast fails with ClassCastException if
      // rootView is not a ConstraintLayout.
      return new RecordVideoBinding((ConstraintLayout) rootView, btnClose, btnStartStopRecord,
          ivVip, layoutController, layoutJoinVip, showPreview, textTimeDuration, tvJoinVip,
          tvUnlock);
    }
    // Resolves the id to its resource name so the NullPointerException message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the fragment_schedule layout, so callers use fields
 * instead of repeated ID lookups. A caller either inflates the layout through an inflate overload,
 * which passes the new root on to bind, or hands an existing root straight to bind. bind looks up
 * sixteen TextViews in a fixed order and builds the object only when every one is found. If any is
 * absent it throws instead, naming that ID. All references are final, so a binding stays tied to
 * the one view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.camera.recorder.hdvideorecord.R;

public final class ScheduleBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the view it receives to ScrollView, so the layout's
   * top element must be of that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView editDurationTime;

  @NonNull
  public final TextView editPreviewSize;

  @NonNull
  public final TextView editStartDate;

  @NonNull
  public final TextView editStartTime;

  @NonNull
  public final TextView editUseCamera;

  @NonNull
  public final TextView textCameraPosition;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textDuration;

  @NonNull
  public final TextView textPreviewSize;

  @NonNull
  public final TextView textStartDate;

  @NonNull
  public final TextView textStartTime;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textTimeDuration;

  @NonNull
  public final TextView textUseCamera;

  @NonNull
  public final TextView textVideoPreviewSize;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null before calling it.
   */
  private ScheduleBinding(@NonNull ScrollView rootView, @NonNull TextView btnSave,
      @NonNull TextView editDurationTime, @NonNull TextView editPreviewSize,
      @NonNull TextView editStartDate, @NonNull TextView editStartTime,
      @NonNull TextView editUseCamera, @NonNull TextView textCameraPosition,
      @NonNull TextView textDate, @NonNull TextView textDuration, @NonNull TextView textPreviewSize,
      @NonNull TextView textStartDate, @NonNull TextView textStartTime, @NonNull TextView textTime,
      @NonNull TextView textTimeDuration, @NonNull TextView textUseCamera,
      @NonNull TextView textVideoPreviewSize) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.editDurationTime = editDurationTime;
    this.editPreviewSize = editPreviewSize;
    this.editStartDate = editStartDate;
    this.editStartTime = editStartTime;
    this.editUseCamera = editUseCamera;
    this.textCameraPosition = textCameraPosition;
    this.textDate = textDate;
    this.textDuration = textDuration;
    this.textPreviewSize = textPreviewSize;
    this.textStartDate = textStartDate;
    this.textStartTime = textStartTime;
    this.textTime = textTime;
    this.textTimeDuration = textTimeDuration;
    this.textUseCamera = textUseCamera;
    this.textVideoPreviewSize = textVideoPreviewSize;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root rather
    // than parent, which is what bind needs; parent still supplies the layout parameters.
    View root = inflater.inflate(R.layout.fragment_schedule, parent, false);
    // When attachToParent is true, parent must be non-null because addView is then called on it;
    // the attached view is the same root later passed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so after a break it holds the ID that just failed.
    // Example: if btn_save is found but edit_duration_time is not, the block is left with id equal
    // to R.id.edit_duration_time, and later IDs are never searched.
    missingId: {
      id = R.id.btn_save;
      // findChildViewById searches the views under rootView, not rootView itself, and returns null
      // when none has the ID; its generic return is cast at this assignment.
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edit_duration_time;
      TextView editDurationTime = ViewBindings.findChildViewById(rootView, id);
      if (editDurationTime == null) {
        break missingId;
      }

      id = R.id.edit_preview_size;
      TextView editPreviewSize = ViewBindings.findChildViewById(rootView, id);
      if (editPreviewSize == null) {
        break missingId;
      }

      id = R.id.edit_start_date;
      TextView editStartDate = ViewBindings.findChildViewById(rootView, id);
      if (editStartDate == null) {
        break missingId;
      }

      id = R.id.edit_start_time;
      TextView editStartTime = ViewBindings.findChildViewById(rootView, id);
      if (editStartTime == null) {
        break missingId;
      }

      id = R.id.edit_use_camera;
      TextView editUseCamera = ViewBindings.findChildViewById(rootView, id);
      if (editUseCamera == null) {
        break missingId;
      }

      id = R.id.text_camera_position;
      TextView textCameraPosition = ViewBindings.findChildViewById(rootView, id);
      if (textCameraPosition == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_duration;
      TextView textDuration = ViewBindings.findChildViewById(rootView, id);
      if (textDuration == null) {
        break missingId;
      }

      id = R.id.text_preview_size;
      TextView textPreviewSize = ViewBindings.findChildViewById(rootView, id);
      if (textPreviewSize == null) {
        break missingId;
      }

      id = R.id.text_start_date;
      TextView textStartDate = ViewBindings.findChildViewById(rootView, id);
      if (textStartDate == null) {
        break missingId;
      }

      id = R.id.text_start_time;
      TextView textStartTime = ViewBindings.findChildViewById(rootView, id);
      if (textStartTime == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.text_time_duration;
      TextView textTimeDuration = ViewBindings.findChildViewById(rootView, id);
      if (textTimeDuration == null) {
        break missingId;
      }

      id = R.id.text_use_camera;
      TextView textUseCamera = ViewBindings.findChildViewById(rootView, id);
      if (textUseCamera == null) {
        break missingId;
      }

      id = R.id.text_video_preview_size;
      TextView textVideoPreviewSize = ViewBindings.findChildViewById(rootView, id);
      if (textVideoPreviewSize == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the cast throws ClassCastException if
      // rootView is not a ScrollView.
      return new ScheduleBinding((ScrollView) rootView, btnSave, editDurationTime, editPreviewSize,
          editStartDate, editStartTime, editUseCamera, textCameraPosition, textDate, textDuration,
          textPreviewSize, textStartDate, textStartTime, textTime, textTimeDuration, textUseCamera,
          textVideoPreviewSize);
    }
    // Turns the integer ID into its full resource name, so the message shows a readable name
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout change that drops or renames one of these IDs therefore fails here, at bind time,
    // rather than at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

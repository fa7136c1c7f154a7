/*
 * Binds the limited-time dialog layout, a LinearLayout root holding two text buttons, a seek bar
 * and a text label, to typed fields. inflate builds the tree and passes its root to bind. bind
 * resolves each child by ID and constructs the binding only once all four are found; otherwise it
 * throws NullPointerException naming the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.camera.recorder.hdvideorecord.R;

public final class DialogLimitedTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final SeekBar seekBarDuration;

  @NonNull
  public final TextView textLimitedTime;

  private DialogLimitedTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnOk, @NonNull SeekBar seekBarDuration,
      @NonNull TextView textLimitedTime) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.seekBarDuration = seekBarDuration;
    this.textLimitedTime = textLimitedTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLimitedTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller must add getRoot() to a window or container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLimitedTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout params suit it; the addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_limited_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLimitedTimeBinding bind(@NonNull View rootView) {
    // Each lookup leaves its ID in id so that a missing view can be reported.
    int id;
    // Lookups run in field order; the first null breaks to the throw after the block, so later IDs
    // are not checked.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.seek_bar_duration;
      SeekBar seekBarDuration = ViewBindings.findChildViewById(rootView, id);
      if (seekBarDuration == null) {
        break missingId;
      }

      id = R.id.text_limited_time;
      TextView textLimitedTime = ViewBindings.findChildViewById(rootView, id);
      if (textLimitedTime == null) {
        break missingId;
      }

      // Reached only once all four views are non-null.
      return new DialogLimitedTimeBinding((LinearLayout) rootView, btnCancel, btnOk,
          seekBarDuration, textLimitedTime);
    }
    // Example: if seek_bar_duration is missing, id holds R.id.seek_bar_duration and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

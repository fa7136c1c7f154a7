/*
 * Gives typed access to the views of the inflated dialog_change_icon layout. inflate builds the
 * tree without attaching it, attaches it only on request, and passes the root to bind. bind checks
 * the four required children in order and either returns a binding holding all of them or throws,
 * naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.camera.recorder.hdvideorecord.R;

/**
 * Holds the views of dialog_change_icon: the restart and cancel buttons with their labels.
 */
public final class DialogChangeIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout cancelButton;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final FrameLayout restartButton;

  @NonNull
  public final TextView restartText;

  private DialogChangeIconBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout cancelButton,
      @NonNull TextView cancelText, @NonNull FrameLayout restartButton,
      @NonNull TextView restartText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.cancelText = cancelText;
    this.restartButton = restartButton;
    this.restartText = restartText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the layout's own root, which bind needs. The
    // parent still sets the root's layout parameters.
    View root = inflater.inflate(R.layout.dialog_change_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeIconBinding bind(@NonNull View rootView) {
    // On a missing required view, leaves the block with its id in "id".
    int id;
    missingId: {
      id = R.id.cancel_button;
      FrameLayout cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cancel_text;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.restart_button;
      FrameLayout restartButton = ViewBindings.findChildViewById(rootView, id);
      if (restartButton == null) {
        break missingId;
      }

      id = R.id.restart_text;
      TextView restartText = ViewBindings.findChildViewById(rootView, id);
      if (restartText == null) {
        break missingId;
      }

      // Reached only once all four lookups found a view; the root cast throws ClassCastException
      // unless the root is a LinearLayout.
      return new DialogChangeIconBinding((LinearLayout) rootView, cancelButton, cancelText,
          restartButton, restartText);
    }
    // Example: if cancel_text is absent, the block is left with id set to R.id.cancel_text, and
    // restart_button and restart_text are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

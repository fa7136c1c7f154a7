/*
 * Gives typed access to the views of the inflated biometric_setup_dialog layout. inflate builds
 * the view tree and hands it to bind, which looks up each required child by id. bind returns a
 * binding only when all of them are present, and since the constructor is private, bind is the
 * only way to make one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.camera.recorder.hdvideorecord.R;

/**
 * Holds the views of biometric_setup_dialog: the question and its cancel and yes buttons.
 */
public final class BiometricSetupDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnYes;

  private BiometricSetupDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnYes) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnYes = btnYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BiometricSetupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even when attaching is asked for, because attaching here would
    // return the parent instead of the root. The parent still shapes the root's layout parameters,
    // and addView attaches the root afterwards.
    View root = inflater.inflate(R.layout.biometric_setup_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BiometricSetupDialogBinding bind(@NonNull View rootView) {
    // On a missing required view, leaves the block with its id in "id".
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      TextView btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast throws ClassCastException unless the
      // layout's root is a LinearLayout.
      return new BiometricSetupDialogBinding((LinearLayout) rootView, btnCancel, btnYes);
    }
    // Example: if btn_yes is absent, id holds R.id.btn_yes here and the message ends with its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

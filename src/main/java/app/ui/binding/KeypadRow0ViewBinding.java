/*
 * Binds a keypad row layout holding a 0 button and an image delete button under a RelativeLayout
 * root. inflate builds the tree and passes it to bind. bind finds btn_0 then btn_del and
 * constructs the binding only when both exist; otherwise it throws NullPointerException naming the
 * missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.camera.recorder.hdvideorecord.R;

public final class KeypadRow0ViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btn0;

  @NonNull
  public final AppCompatImageView btnDel;

  private KeypadRow0ViewBinding(@NonNull RelativeLayout rootView, @NonNull Button btn0,
      @NonNull AppCompatImageView btnDel) {
    this.rootView = rootView;
    this.btn0 = btn0;
    this.btnDel = btnDel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeypadRow0ViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeypadRow0ViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; parent is used only for layout params, and the addView
    // below needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.keypad_row_0_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeypadRow0ViewBinding bind(@NonNull View rootView) {
    // Each lookup leaves its ID in id so that a missing view can be reported.
    int id;
    // Example: if btn_0 exists but btn_del does not, id equals R.id.btn_del at the break, and the
    // message names btn_del.
    missingId: {
      id = R.id.btn_0;
      Button btn0 = ViewBindings.findChildViewById(rootView, id);
      if (btn0 == null) {
        break missingId;
      }

      id = R.id.btn_del;
      AppCompatImageView btnDel = ViewBindings.findChildViewById(rootView, id);
      if (btnDel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new KeypadRow0ViewBinding((RelativeLayout) rootView, btn0, btnDel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

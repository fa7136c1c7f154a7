/*
 * Binds a keypad row of three buttons, for 4, 5 and 6, under a RelativeLayout root. inflate
 * creates the tree and hands its root to bind. bind finds btn_4, btn_5 and btn_6 in order and
 * constructs the binding only once all exist. The first absent ID is named in the
 * NullPointerException it throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.camera.recorder.hdvideorecord.R;

public final class KeypadRow2ViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btn4;

  @NonNull
  public final Button btn5;

  @NonNull
  public final Button btn6;

  private KeypadRow2ViewBinding(@NonNull RelativeLayout rootView, @NonNull Button btn4,
      @NonNull Button btn5, @NonNull Button btn6) {
    this.rootView = rootView;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeypadRow2ViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeypadRow2ViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater and done by hand below; a true attachToParent with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.keypad_row_2_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeypadRow2ViewBinding bind(@NonNull View rootView) {
    // Each lookup leaves its ID in id so that a missing view can be reported.
    int id;
    // Each failed lookup breaks here with id still set, so the code after the block can name the
    // missing view.
    missingId: {
      id = R.id.btn_4;
      Button btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn_5;
      Button btn5 = ViewBindings.findChildViewById(rootView, id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn_6;
      Button btn6 = ViewBindings.findChildViewById(rootView, id);
      if (btn6 == null) {
        break missingId;
      }

      // Reached only once all three buttons exist; the cast fails with ClassCastException if the
      // root is not a RelativeLayout.
      return new KeypadRow2ViewBinding((RelativeLayout) rootView, btn4, btn5, btn6);
    }
    // Example: if btn_4 is absent, the first lookup breaks at once and the message names btn_4
    // without checking btn_5 or btn_6.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

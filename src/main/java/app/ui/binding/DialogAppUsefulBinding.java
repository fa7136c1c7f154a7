/*
 * Wraps an already inflated root and looks up no children, so it has no inflate method.
 * HomeFragment finds the prompt's buttons itself through getRoot().findViewById.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root of dialog_app_useful, which the home screen includes.
 */
public final class DialogAppUsefulBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Private, so bind is the only way to make one.
   */
  private DialogAppUsefulBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppUsefulBinding bind(@NonNull View rootView) {
    // A root of another class throws ClassCastException here.
    return new DialogAppUsefulBinding((LinearLayout) rootView);
  }
}

/*
 * Wraps an already inflated root without inflating or looking up children. HomeFragment reaches
 * btn_rate_now and btn_rate_later through getRoot().findViewById and toggles the root's
 * visibility.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root of rate_app_dialog, which the home screen includes.
 */
public final class RateAppDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Private, so bind is the only way to make one.
   */
  private RateAppDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateAppDialogBinding bind(@NonNull View rootView) {
    // A root of another class throws ClassCastException here.
    return new RateAppDialogBinding((LinearLayout) rootView);
  }
}

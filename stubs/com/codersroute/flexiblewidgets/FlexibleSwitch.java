// Stand-in for FlexibleSwitch of the com.codersroute.flexiblewidgets library (not served by the
// package registry): an on/off switch view that the permission screen's layout holds.
package com.codersroute.flexiblewidgets;

import android.content.Context;
import android.util.AttributeSet;

public class FlexibleSwitch extends androidx.appcompat.widget.SwitchCompat {
  public FlexibleSwitch(Context context) {
    super(context);
  }

  public FlexibleSwitch(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}

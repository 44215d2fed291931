/*
 * Holds one LinearLayout from a layout in a public final field, set once by a subclass constructor
 * that has already located the view.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityMainWebBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout webContainer;

  public ActivityMainWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout webContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webContainer = webContainer;
  }
}

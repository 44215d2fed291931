/*
 * Gives typed access to a window's cancel TextView and its LinearLayout container, both assigned
 * once by the constructor and never reassigned.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WindowMoreBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelView;

  @NonNull
  public final LinearLayout container;

  public WindowMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelView, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelView = cancelView;
    this.container = container;
  }
}

/*
 * Holds the views of a hint window with two choices as final fields set once from the views the
 * subclass passes in: the cancel and OK buttons, the content text and its container.
 * ViewDataBinding takes the binding component, root and field count.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WindowTagDoubleClickHintBinding extends ViewDataBinding {
  @NonNull public final TextView cancelBtn;
  @NonNull public final LinearLayout container;
  @NonNull public final TextView contentText;
  @NonNull public final TextView okBtn;

  public WindowTagDoubleClickHintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelBtn, LinearLayout container, TextView contentText, TextView okBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.container = container;
    this.contentText = contentText;
    this.okBtn = okBtn;
  }
}

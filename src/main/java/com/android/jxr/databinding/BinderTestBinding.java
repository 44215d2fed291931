/*
 * Base type for a layout binding that exposes one text view, which the subclass supplies, while
 * the base ViewDataBinding handles rebinding.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BinderTestBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  public BinderTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }
}

/*
 * Base binding exposing an icon ImageView and a CompatTextView title as non-null fields, which the
 * generated subclass's constructor assigns once; no bindable variable is declared.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.widgets.CompatTextView;

public abstract class BinderInputMoreBinding extends ViewDataBinding {
  @NonNull public final ImageView iconView;
  @NonNull public final CompatTextView titleView;

  public BinderInputMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, CompatTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.titleView = titleView;
  }
}

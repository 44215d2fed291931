/*
 * Declares one bindable string for a subclass to show. setTs is left to the subclass to store the
 * string and request a rebind, and getTs returns the last value, which may be null.
 */
package com.android.jxr.databinding;

import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class BinderTagTitleBinding extends ViewDataBinding {
  @Bindable protected String mTs;

  public BinderTagTitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setTs(@Nullable String ts);

  @Nullable
  public String getTs() {
    return mTs;
  }
}

/*
 * Base binding with no view fields and no variables; it only passes the binding component, root
 * and local field count to ViewDataBinding.
 */
package com.android.jxr.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BinderItemAddBinding extends ViewDataBinding {
  public BinderItemAddBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

/*
 * Base for the notification layout binding, which exposes no views or variables and only forwards
 * its constructor arguments to ViewDataBinding.
 */
package com.android.jxr.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class ViewNotificationLayoutBinding extends ViewDataBinding {
  public ViewNotificationLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

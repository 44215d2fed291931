/*
 * Holds the two TextViews of a permissions window, accredit and content, as final fields assigned
 * once by the constructor in that order.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WindowPermissionsBinding extends ViewDataBinding {
  @NonNull public final TextView accredit;
  @NonNull public final TextView content;

  public WindowPermissionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accredit, TextView content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accredit = accredit;
    this.content = content;
  }
}

/*
 * Holds the six views of the tag editing window as final fields set once from the views the
 * subclass finds and passes in: the cancel and complete buttons, close icon, counter, text field
 * and root layout. The base ViewDataBinding receives the binding component, root and local field
 * count unchanged.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WindowTagBinding extends ViewDataBinding {
  @NonNull public final TextView cancel;
  @NonNull public final TextView closeIcon;
  @NonNull public final TextView complete;
  @NonNull public final TextView count;
  @NonNull public final EditText editText;
  @NonNull public final LinearLayout rootLayout;

  public WindowTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancel, TextView closeIcon, TextView complete, TextView count, EditText editText,
      LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.closeIcon = closeIcon;
    this.complete = complete;
    this.count = count;
    this.editText = editText;
    this.rootLayout = rootLayout;
  }
}

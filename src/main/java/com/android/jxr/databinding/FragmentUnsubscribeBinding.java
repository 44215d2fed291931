/*
 * Keeps the confirm button and tip text of the layout as public final fields, set once from
 * constructor arguments, with no bindable variables of its own.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentUnsubscribeBinding extends ViewDataBinding {
  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final TextView tipText;

  public FragmentUnsubscribeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmBtn, TextView tipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmBtn = confirmBtn;
    this.tipText = tipText;
  }
}

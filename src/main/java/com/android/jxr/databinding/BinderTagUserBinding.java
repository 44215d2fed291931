/*
 * Holds the delete view and the name text of a tagged user row, so callers can set their text and
 * listeners directly; the constructor stores the two text views it receives.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BinderTagUserBinding extends ViewDataBinding {
  @NonNull public final TextView deleteView;
  @NonNull public final TextView nameText;

  public BinderTagUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView deleteView, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteView = deleteView;
    this.nameText = nameText;
  }
}

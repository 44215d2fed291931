/*
 * Exposes the single text view of a search result row as a field, stored by this constructor after
 * the subclass finds it in the layout.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BinderSearchDrugBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDrugName;

  public BinderSearchDrugBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvDrugName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDrugName = tvDrugName;
  }
}

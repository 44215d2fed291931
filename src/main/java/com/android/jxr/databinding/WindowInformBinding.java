/*
 * Abstract binding exposing a TextView and a RecyclerView of its layout as public final fields;
 * WindowInformBindingImpl looks them up by id and passes them to the constructor.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class WindowInformBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final RecyclerView recyclerView;

  public WindowInformBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelBtn, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.recyclerView = recyclerView;
  }
}

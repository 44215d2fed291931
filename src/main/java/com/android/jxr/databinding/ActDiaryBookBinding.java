/*
 * Holds the single RecyclerView of one layout in the final field b, which ActDiaryBookBindingImpl
 * fills.
 */
package com.android.jxr.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActDiaryBookBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView b;

  /**
   * b is set once and cannot be replaced afterwards.
   */
  public ActDiaryBookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView b) {
    super(_bindingComponent, _root, _localFieldCount);
    this.b = b;
  }
}

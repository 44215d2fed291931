/*
 * Base type for a layout binding whose only exposed view is a FoldView, which the subclass takes
 * from the layout's root slot.
 */
package com.android.jxr.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.android.jxr.kit.widgets.FoldView;

public abstract class BinderViewFoldBinding extends ViewDataBinding {
  @NonNull
  public final FoldView foldView;

  public BinderViewFoldBinding(Object _bindingComponent, View _root, int _localFieldCount, FoldView foldView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.foldView = foldView;
  }
}

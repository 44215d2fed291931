/*
 * Exposes the tag screen's add view, empty-state text and list as public final fields, set once
 * from the constructor arguments; it declares no bindable variable and passes the local field
 * count unchanged to ViewDataBinding.
 */
package com.android.jxr.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.widgets.CompatTextView;

public abstract class FragmentTagBinding extends ViewDataBinding {
  @NonNull public final CompatTextView addTagView;
  @NonNull public final CompatTextView emptyView;
  @NonNull public final RecyclerView recyclerView;

  public FragmentTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CompatTextView addTagView, CompatTextView emptyView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addTagView = addTagView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }
}

/*
 * Exposes the custom tag screen's refreshable list as one final public field. The constructor sets
 * it once from a view the subclass has already located in the layout.
 */
package com.android.jxr.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.common.RefreshRecyclerView;

public abstract class FragmentCustomTagBinding extends ViewDataBinding {
  @NonNull public final RefreshRecyclerView recyclerView;

  public FragmentCustomTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RefreshRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }
}

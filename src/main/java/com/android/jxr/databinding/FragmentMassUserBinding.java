/*
 * Holds references to the mass user layout's list and search text view, handed in by a generated
 * subclass. There is no bound variable or observable state.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.common.RefreshRecyclerView;

public abstract class FragmentMassUserBinding extends ViewDataBinding {
  @NonNull public final RefreshRecyclerView recyclerView;
  @NonNull public final TextView searchView;

  public FragmentMassUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RefreshRecyclerView recyclerView, TextView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.searchView = searchView;
  }
}

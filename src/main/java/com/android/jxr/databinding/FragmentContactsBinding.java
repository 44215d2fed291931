/*
 * Holds the contacts screen's refreshable list and search text view as final public fields. The
 * constructor assigns each once from views a subclass has already found in the layout.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.common.RefreshRecyclerView;

public abstract class FragmentContactsBinding extends ViewDataBinding {
  @NonNull public final RefreshRecyclerView recyclerView;
  @NonNull public final TextView searchView;

  public FragmentContactsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RefreshRecyclerView recyclerView, TextView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.searchView = searchView;
  }
}

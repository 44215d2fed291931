/*
 * Exposes the three widgets of the mass layout: a refreshing recycler list and two text views. It
 * declares no layout variable, so its only state is these references, passed in by a generated
 * subclass.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.common.RefreshRecyclerView;

public abstract class FragmentMassBinding extends ViewDataBinding {
  @NonNull public final RefreshRecyclerView recyclerView;
  @NonNull public final TextView selectTagView;
  @NonNull public final TextView selectUserView;

  public FragmentMassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RefreshRecyclerView recyclerView, TextView selectTagView, TextView selectUserView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.selectTagView = selectTagView;
    this.selectUserView = selectUserView;
  }
}

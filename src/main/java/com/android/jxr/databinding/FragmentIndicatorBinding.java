/*
 * Exposes the indicator screen's refreshable list and tab container as final public fields. A
 * subclass that has found both views in the layout sets them once through the constructor.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.common.RefreshRecyclerView;

public abstract class FragmentIndicatorBinding extends ViewDataBinding {
  @NonNull
  public final RefreshRecyclerView recyclerView;

  @NonNull
  public final LinearLayout tabContainer;

  public FragmentIndicatorBinding(Object _bindingComponent, View _root, int _localFieldCount, RefreshRecyclerView recyclerView, LinearLayout tabContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tabContainer = tabContainer;
  }
}

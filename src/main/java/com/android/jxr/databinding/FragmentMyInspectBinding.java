/*
 * Holds typed references to the views of one layout so callers can reach them without looking each
 * one up. There are three CompatTextView fields (tab1 to tab3), three View fields with matching
 * numbers, an extraView and a RefreshRecyclerView. A subclass supplies every view through the
 * constructor, and each field is final and set only there.
 */
package com.android.jxr.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.common.RefreshRecyclerView;
import com.widgets.CompatTextView;

public abstract class FragmentMyInspectBinding extends ViewDataBinding {
  @NonNull
  public final View extraView;

  @NonNull
  public final RefreshRecyclerView recyclerView;

  @NonNull
  public final CompatTextView tab1;

  @NonNull
  public final CompatTextView tab2;

  @NonNull
  public final CompatTextView tab3;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  /**
   * Hands the binding component, root and local field count to ViewDataBinding, then stores each
   * view argument in the field of the same name; a subclass must pass the views in this parameter
   * order.
   */
  public FragmentMyInspectBinding(Object _bindingComponent, View _root, int _localFieldCount, View extraView, RefreshRecyclerView recyclerView, CompatTextView tab1, CompatTextView tab2, CompatTextView tab3, View view1, View view2, View view3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.extraView = extraView;
    this.recyclerView = recyclerView;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tab3 = tab3;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
  }
}

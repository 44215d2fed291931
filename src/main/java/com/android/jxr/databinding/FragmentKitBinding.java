/*
 * Declares the abstract binding for a layout with three tab text views, three plain views, a
 * content RelativeLayout and a refreshing recycler list, plus one bindable KitVM. Its constructor
 * stores the views that the subclass has already cast from its bindings array. Implementing setKvm
 * is left to that subclass.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.android.jxr.kit.vm.KitVM;
import com.common.RefreshRecyclerView;
import com.widgets.CompatTextView;

public abstract class FragmentKitBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout contentLayout;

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
   * Written by the subclass's setKvm and returned as is by getKvm, so it stays null until a model
   * is set.
   */
  @Bindable
  protected KitVM mKvm;

  public FragmentKitBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout contentLayout, RefreshRecyclerView recyclerView, CompatTextView tab1, CompatTextView tab2, CompatTextView tab3, View view1, View view2, View view3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tab3 = tab3;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
  }

  public abstract void setKvm(@Nullable KitVM kvm);

  @Nullable
  public KitVM getKvm() {
    return mKvm;
  }
}

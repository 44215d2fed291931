/*
 * Abstract binding for a layout with an image view, a RecyclerView and one AccountVm variable;
 * WindowAccountBindingImpl fills the views and implements setAVm.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.android.jxr.message.vm.AccountVm;

public abstract class WindowAccountBinding extends ViewDataBinding {
  /**
   * Current view model, possibly null. setAVm in WindowAccountBindingImpl writes it, and getAVm
   * returns it.
   */
  @Bindable protected AccountVm mAVm;
  @NonNull public final ImageView hospitalIcon;
  @NonNull public final RecyclerView recyclerView;

  public WindowAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView hospitalIcon, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hospitalIcon = hospitalIcon;
    this.recyclerView = recyclerView;
  }

  public abstract void setAVm(@Nullable AccountVm aVm);

  @Nullable
  public AccountVm getAVm() {
    return mAVm;
  }
}

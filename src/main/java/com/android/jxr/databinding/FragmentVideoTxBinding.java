/*
 * Declares the video list screen's back icon and recycler view plus one bindable TxVM held in
 * mTxVm. setTxVm is left abstract for subclasses, while getTxVm simply returns the field, which
 * stays null until it is assigned.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.android.jxr.video.vm.TxVM;

public abstract class FragmentVideoTxBinding extends ViewDataBinding {
  @NonNull
  public final TextView backIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected TxVM mTxVm;

  public FragmentVideoTxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView backIcon, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.recyclerView = recyclerView;
  }

  public abstract void setTxVm(@Nullable TxVM txVm);

  @Nullable
  public TxVM getTxVm() {
    return mTxVm;
  }
}

/*
 * Base type for a chat history screen binding that exposes a back text view, a RefreshRecyclerView
 * and a title text view, plus a bindable ChatHistoryVM. The subclass implements setChVm to store
 * the model and schedule a rebind. getChVm returns whatever was last stored, or null before any
 * set.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.android.jxr.message.vm.ChatHistoryVM;
import com.common.RefreshRecyclerView;

public abstract class FragmentCharHistoryBinding extends ViewDataBinding {
  @Bindable protected ChatHistoryVM mChVm;
  @NonNull public final TextView backIcon;
  @NonNull public final RefreshRecyclerView recyclerView;
  @NonNull public final TextView titleText;

  public FragmentCharHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView backIcon, RefreshRecyclerView recyclerView, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  public abstract void setChVm(@Nullable ChatHistoryVM chVm);

  @Nullable
  public ChatHistoryVM getChVm() {
    return mChVm;
  }
}

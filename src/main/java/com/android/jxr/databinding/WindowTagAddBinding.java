/*
 * Holds the tag-adding window's close icon, RecyclerView and tab row as final fields filled once
 * by the constructor from the views its subclass finds; everything else is passed to
 * ViewDataBinding.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class WindowTagAddBinding extends ViewDataBinding {
  @NonNull public final TextView closeIcon;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final LinearLayout tabLayout;

  public WindowTagAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView closeIcon, RecyclerView recyclerView, LinearLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIcon = closeIcon;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
  }
}

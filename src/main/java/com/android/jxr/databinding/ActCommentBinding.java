/*
 * Gives direct access to three views of one layout: two TextView and one RecyclerView.
 * ActCommentBindingImpl locates these views and supplies them.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActCommentBinding extends ViewDataBinding {
  @NonNull
  public final TextView backIcon;

  @NonNull
  public final TextView inputView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Each final field takes the argument of the same name, and the remaining three arguments go to
   * ViewDataBinding.
   */
  public ActCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView backIcon, TextView inputView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.inputView = inputView;
    this.recyclerView = recyclerView;
  }
}

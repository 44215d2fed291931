/*
 * Holds three TextViews and a RecyclerView of one layout in public final fields, set once by a
 * subclass constructor. The parameters are in the order btnAdd, btnBack, rvWords, tvCount, which
 * callers must keep regardless of where each view sits in the tree.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityComwordManageBinding extends ViewDataBinding {
  @NonNull public final TextView btnAdd;
  @NonNull public final TextView btnBack;
  @NonNull public final RecyclerView rvWords;
  @NonNull public final TextView tvCount;

  public ActivityComwordManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnAdd, TextView btnBack, RecyclerView rvWords, TextView tvCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.btnBack = btnBack;
    this.rvWords = rvWords;
    this.tvCount = tvCount;
  }
}

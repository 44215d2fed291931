/*
 * Holds final references to the views of one layout: an ImageView named avatarView, a LinearLayout
 * named loadingView, a TextView named nameView and a RefreshRecyclerView. A subclass passes each
 * view to the constructor. The constructor stores each view once in its field.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.common.RefreshRecyclerView;

public abstract class FragmentPharmacyHistoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final RefreshRecyclerView recyclerView;

  /**
   * Forwards the first three arguments to ViewDataBinding and then assigns each view to the field
   * of the same name.
   */
  public FragmentPharmacyHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView avatarView, LinearLayout loadingView, TextView nameView, RefreshRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.loadingView = loadingView;
    this.nameView = nameView;
    this.recyclerView = recyclerView;
  }
}

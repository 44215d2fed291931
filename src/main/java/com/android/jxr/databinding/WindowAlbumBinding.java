/*
 * Abstract binding exposing seven views of its layout: five TextViews, a RefreshRecyclerView and a
 * LinearLayout. WindowAlbumBindingImpl resolves them by id and passes them in, and the constructor
 * stores each one in a public final field that callers use directly.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.common.RefreshRecyclerView;

public abstract class WindowAlbumBinding extends ViewDataBinding {
  @NonNull
  public final TextView albumCollectView;

  @NonNull
  public final TextView albumNameView;

  @NonNull
  public final RefreshRecyclerView albumRecycler;

  @NonNull
  public final TextView backIcon;

  @NonNull
  public final TextView countView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final LinearLayout nameParentView;

  /**
   * Parameters come in field-name order, not slot order, so the subclass must cast each slot to
   * the parameter that matches it.
   */
  public WindowAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView albumCollectView, TextView albumNameView, RefreshRecyclerView albumRecycler,
      TextView backIcon, TextView countView, TextView emptyView, LinearLayout nameParentView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumCollectView = albumCollectView;
    this.albumNameView = albumNameView;
    this.albumRecycler = albumRecycler;
    this.backIcon = backIcon;
    this.countView = countView;
    this.emptyView = emptyView;
    this.nameParentView = nameParentView;
  }
}

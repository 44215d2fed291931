/*
 * Holds the map screen's back icon, kind layout, map container and recycler view as public final
 * fields, each assigned once from the constructor; it declares no bindable variable and forwards
 * the binding component, root and local field count to ViewDataBinding.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class MapFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView backIcon;

  @NonNull
  public final LinearLayout kindView;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final RecyclerView recyclerView;

  public MapFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView backIcon, LinearLayout kindView, FrameLayout mapContainer, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.kindView = kindView;
    this.mapContainer = mapContainer;
    this.recyclerView = recyclerView;
  }
}

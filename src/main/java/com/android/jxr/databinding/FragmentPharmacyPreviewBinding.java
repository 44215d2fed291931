/*
 * Holds final references to a RecyclerView b and a TextView c from one layout, both set once by
 * the constructor.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentPharmacyPreviewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView b;

  @NonNull
  public final TextView c;

  /**
   * The RecyclerView must come before the TextView, in the field order b then c.
   */
  public FragmentPharmacyPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView b, TextView c) {
    super(_bindingComponent, _root, _localFieldCount);
    this.b = b;
    this.c = c;
  }
}

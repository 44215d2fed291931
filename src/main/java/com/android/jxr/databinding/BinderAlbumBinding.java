/*
 * Holds an ImageView and a TextView from one item layout in public final fields, set once by a
 * subclass constructor in the order coverView then titleText.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BinderAlbumBinding extends ViewDataBinding {
  @NonNull
  public final ImageView coverView;

  @NonNull
  public final TextView titleText;

  public BinderAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView coverView, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverView = coverView;
    this.titleText = titleText;
  }
}

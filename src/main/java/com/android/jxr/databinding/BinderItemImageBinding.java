/*
 * Exposes the single image view of an image list item as a field, set once by the subclass
 * constructor that locates it in the inflated layout.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BinderItemImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  public BinderItemImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }
}

/*
 * Base binding that gives callers a non-null reference to one text view; the generated subclass
 * locates it and passes it to the constructor.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BinderCommentHeadBinding extends ViewDataBinding {
  @NonNull
  public final TextView countText;

  public BinderCommentHeadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countText = countText;
  }
}

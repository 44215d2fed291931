/*
 * Base binding exposing one non-null CompatTextView to callers; the generated subclass finds it in
 * the inflated layout and passes it to the constructor.
 */
package com.android.jxr.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.widgets.CompatTextView;

public abstract class BinderCourseBinding extends ViewDataBinding {
  @NonNull
  public final CompatTextView contentView;

  public BinderCourseBinding(Object _bindingComponent, View _root, int _localFieldCount, CompatTextView contentView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentView = contentView;
  }
}

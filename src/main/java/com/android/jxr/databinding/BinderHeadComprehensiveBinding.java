/*
 * Base binding holding two non-null text views, moreView and titleView, which the generated
 * subclass's constructor sets once; it has no bindable variables.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BinderHeadComprehensiveBinding extends ViewDataBinding {
  @NonNull public final TextView moreView;
  @NonNull public final TextView titleView;

  public BinderHeadComprehensiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView moreView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moreView = moreView;
    this.titleView = titleView;
  }
}

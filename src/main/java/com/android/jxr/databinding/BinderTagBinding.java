/*
 * Holds the tag label, the action icon and the manager button of a tag row, so callers can set
 * text and listeners directly. The subclass finds the three views and passes them in.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.widgets.CompatTextView;

public abstract class BinderTagBinding extends ViewDataBinding {
  @NonNull public final TextView actionIcon;
  @NonNull public final TextView managerBtn;
  @NonNull public final CompatTextView tagText;

  public BinderTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionIcon, TextView managerBtn, CompatTextView tagText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionIcon = actionIcon;
    this.managerBtn = managerBtn;
    this.tagText = tagText;
  }
}

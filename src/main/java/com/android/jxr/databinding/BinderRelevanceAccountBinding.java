/*
 * Holds the avatar, the name and two state views of an account row, so callers can fill them
 * directly. The subclass locates them in the inflated layout and passes them to this constructor,
 * which stores them unchanged.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.makeramen.roundedimageview.RoundedImageView;
import com.widgets.CompatTextView;

public abstract class BinderRelevanceAccountBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView avatarView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView stateLabel;

  @NonNull
  public final CompatTextView stateView;

  public BinderRelevanceAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView avatarView, TextView nameView, TextView stateLabel, CompatTextView stateView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.nameView = nameView;
    this.stateLabel = stateLabel;
    this.stateView = stateView;
  }
}

/*
 * Base type for a notification layout binding that exposes a RoundedImageView and two text views.
 * The subclass supplies them from slots 1, 2 and 3 in that same order, and ViewDataBinding manages
 * rebinding.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class CustomNotifyBinding extends ViewDataBinding {
  @NonNull public final RoundedImageView ivAvatar;
  @NonNull public final TextView tvName;
  @NonNull public final TextView tvTime;

  public CustomNotifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView ivAvatar, TextView tvName, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }
}

/*
 * Base type for a layout binding that exposes a RoundedImageView and three text views. The
 * subclass passes them in the order statusText, timeText, userHeadView, userName, which differs
 * from the order of their slots.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class BinderUserStatusMessageBinding extends ViewDataBinding {
  @NonNull public final TextView statusText;
  @NonNull public final TextView timeText;
  @NonNull public final RoundedImageView userHeadView;
  @NonNull public final TextView userName;

  public BinderUserStatusMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView statusText, TextView timeText, RoundedImageView userHeadView, TextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.statusText = statusText;
    this.timeText = timeText;
    this.userHeadView = userHeadView;
    this.userName = userName;
  }
}

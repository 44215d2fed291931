/*
 * Holds a remind window's ivAvatar RoundedImageView, okBtn TextView and userName TextView as final
 * fields, assigned once by the constructor in that order, so callers need no view lookups.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class WindowRemindBinding extends ViewDataBinding {
  @NonNull public final RoundedImageView ivAvatar;
  @NonNull public final TextView okBtn;
  @NonNull public final TextView userName;

  public WindowRemindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView ivAvatar, TextView okBtn, TextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.okBtn = okBtn;
    this.userName = userName;
  }
}

/*
 * Holds five views of one item layout, a RoundedImageView and four TextViews, in public final
 * fields set once by a subclass constructor. The TextViews arrive in alphabetical order
 * (contentText, loveView, nameText, timeText), so passing them by layout position would swap them
 * without a compile error.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class BinderCommentBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView avatarView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView loveView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView timeText;

  public BinderCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView avatarView, TextView contentText, TextView loveView, TextView nameText,
      TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.contentText = contentText;
    this.loveView = loveView;
    this.nameText = nameText;
    this.timeText = timeText;
  }
}

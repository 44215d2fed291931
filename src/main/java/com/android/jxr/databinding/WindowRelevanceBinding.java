/*
 * Exposes a relevance window's views as final fields: a RoundedImageView avatarView, a TextView
 * nameView, and TextViews named closeIcon, cancelBtn and okBtn. The constructor takes them in
 * alphabetical field order and assigns each once.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class WindowRelevanceBinding extends ViewDataBinding {
  @NonNull public final RoundedImageView avatarView;
  @NonNull public final TextView cancelBtn;
  @NonNull public final TextView closeIcon;
  @NonNull public final TextView nameView;
  @NonNull public final TextView okBtn;

  public WindowRelevanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView avatarView, TextView cancelBtn, TextView closeIcon, TextView nameView,
      TextView okBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.cancelBtn = cancelBtn;
    this.closeIcon = closeIcon;
    this.nameView = nameView;
    this.okBtn = okBtn;
  }
}

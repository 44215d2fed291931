/*
 * Holds final references to four views of one layout: a RoundedImageView avatarView, a
 * LinearLayout contentLayout, a TextView nameView and an ImageView qrCodeView. The constructor
 * sets each of them once.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class FragmentQrBinding extends ViewDataBinding {
  @NonNull public final RoundedImageView avatarView;
  @NonNull public final LinearLayout contentLayout;
  @NonNull public final TextView nameView;
  @NonNull public final ImageView qrCodeView;

  /**
   * Arguments follow the field order avatarView, contentLayout, nameView, qrCodeView.
   */
  public FragmentQrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView avatarView, LinearLayout contentLayout, TextView nameView,
      ImageView qrCodeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.contentLayout = contentLayout;
    this.nameView = nameView;
    this.qrCodeView = qrCodeView;
  }
}

/*
 * Abstract binding exposing five views of its layout: four TextViews and a RoundedImageView.
 * WindowFriendApplyBindingImpl finds them by id and passes them in, and the constructor stores
 * each one in a public final field.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class WindowFriendApplyBinding extends ViewDataBinding {
  @NonNull public final TextView btnAccept;
  @NonNull public final TextView btnReject;
  @NonNull public final RoundedImageView ivAvatar;
  @NonNull public final TextView tvDesc;
  @NonNull public final TextView tvNickName;

  /**
   * Parameters follow the alphabetical order of the field names, not the layout's slot order.
   */
  public WindowFriendApplyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnAccept, TextView btnReject, RoundedImageView ivAvatar, TextView tvDesc,
      TextView tvNickName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccept = btnAccept;
    this.btnReject = btnReject;
    this.ivAvatar = ivAvatar;
    this.tvDesc = tvDesc;
    this.tvNickName = tvNickName;
  }
}

/*
 * Base binding that exposes six non-null views: an avatar, a name, a subtitle, a hospital and two
 * apply-status text views. It declares no bindable variables, so the subclass only supplies the
 * view references through the constructor.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class BinderDoctorFriendBinding extends ViewDataBinding {
  @NonNull public final TextView applyStatusText;
  @NonNull public final TextView btApplyStatus;
  @NonNull public final RoundedImageView userHeadView;
  @NonNull public final TextView userHospital;
  @NonNull public final TextView userName;
  @NonNull public final TextView userSubtitle;

  public BinderDoctorFriendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView applyStatusText, TextView btApplyStatus, RoundedImageView userHeadView,
      TextView userHospital, TextView userName, TextView userSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyStatusText = applyStatusText;
    this.btApplyStatus = btApplyStatus;
    this.userHeadView = userHeadView;
    this.userHospital = userHospital;
    this.userName = userName;
    this.userSubtitle = userSubtitle;
  }
}

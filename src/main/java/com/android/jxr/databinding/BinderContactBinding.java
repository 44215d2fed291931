/*
 * Base binding for a contact row: it holds the bound DoctorUserBean and two non-null view
 * references, and leaves setDub abstract so the subclass can flag and schedule a rebind when the
 * bean changes.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.bean.DoctorUserBean;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class BinderContactBinding extends ViewDataBinding {
  /**
   * Read by getDub and written only through the subclass's setDub.
   */
  @Bindable protected DoctorUserBean mDub;
  @NonNull public final TextView doctorOnlyView;
  @NonNull public final RoundedImageView userHeadView;

  public BinderContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView doctorOnlyView, RoundedImageView userHeadView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.doctorOnlyView = doctorOnlyView;
    this.userHeadView = userHeadView;
  }

  public abstract void setDub(@Nullable DoctorUserBean dub);

  @Nullable
  public DoctorUserBean getDub() {
    return mDub;
  }
}

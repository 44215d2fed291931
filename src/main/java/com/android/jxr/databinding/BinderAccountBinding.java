/*
 * Holds four views of an account item and a bindable DoctorUserBean. Subclasses locate the views
 * and implement setDub. getDub returns mDub, which stays null until a subclass stores a value
 * there.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.bean.DoctorUserBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.widgets.CompatTextView;

public abstract class BinderAccountBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView avatarView;

  @NonNull
  public final LinearLayout parentView;

  @NonNull
  public final TextView removeView;

  @NonNull
  public final CompatTextView statusView;

  @Bindable
  protected DoctorUserBean mDub;

  public BinderAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView avatarView, LinearLayout parentView, TextView removeView,
      CompatTextView statusView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.parentView = parentView;
    this.removeView = removeView;
    this.statusView = statusView;
  }

  public abstract void setDub(@Nullable DoctorUserBean dub);

  @Nullable
  public DoctorUserBean getDub() {
    return mDub;
  }
}

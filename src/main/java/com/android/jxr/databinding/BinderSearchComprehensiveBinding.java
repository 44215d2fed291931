/*
 * Holds the head image view and four text views of a user search result, which callers fill
 * directly. The subclass locates each view in the inflated layout and passes them in the
 * alphabetical order of the constructor parameters, not in layout order.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BinderSearchComprehensiveBinding extends ViewDataBinding {
  @NonNull public final TextView userDepartment;
  @NonNull public final ImageView userHeadView;
  @NonNull public final TextView userHospital;
  @NonNull public final TextView userName;
  @NonNull public final TextView userTag;

  public BinderSearchComprehensiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView userDepartment, ImageView userHeadView, TextView userHospital, TextView userName,
      TextView userTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userDepartment = userDepartment;
    this.userHeadView = userHeadView;
    this.userHospital = userHospital;
    this.userName = userName;
    this.userTag = userTag;
  }
}

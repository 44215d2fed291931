/*
 * Declares the fold item's outer item layout and name text plus one bindable ExaminationProjectVos
 * kept in mFv. setFv is left abstract for the subclass, and getFv returns the field as is, null
 * until it is assigned.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.bean.ExaminationProjectVos;
import com.widgets.CompatTextView;

public abstract class ViewItemFoldBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final CompatTextView nameText;

  /**
   * ViewItemFoldBindingImpl reads this field in executeBindings to set nameText.
   */
  @Bindable
  protected ExaminationProjectVos mFv;

  public ViewItemFoldBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout itemLayout, CompatTextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemLayout = itemLayout;
    this.nameText = nameText;
  }

  public abstract void setFv(@Nullable ExaminationProjectVos fv);

  @Nullable
  public ExaminationProjectVos getFv() {
    return mFv;
  }
}

/*
 * Gives callers the MedicalView widget of a medical item layout as a field; the subclass finds it
 * in the inflated tree and passes it in here.
 */
package com.android.jxr.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.android.jxr.kit.widgets.MedicalView;

public abstract class BinderMedicalBinding extends ViewDataBinding {
  @NonNull
  public final MedicalView medicalView;

  public BinderMedicalBinding(Object _bindingComponent, View _root, int _localFieldCount, MedicalView medicalView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.medicalView = medicalView;
  }
}

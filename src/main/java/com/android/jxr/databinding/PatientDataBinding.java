/*
 * Exposes the patient card layout's card container, close and send views and the name and info
 * texts as public final fields, each assigned once in the constructor; no bindable variable is
 * declared, and the local field count goes straight to ViewDataBinding.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PatientDataBinding extends ViewDataBinding {
  @NonNull public final LinearLayout cardView;
  @NonNull public final TextView closeBtn;
  @NonNull public final TextView patientInfo;
  @NonNull public final TextView patientName;
  @NonNull public final TextView sendBtn;

  public PatientDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cardView, TextView closeBtn, TextView patientInfo, TextView patientName, TextView sendBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.closeBtn = closeBtn;
    this.patientInfo = patientInfo;
    this.patientName = patientName;
    this.sendBtn = sendBtn;
  }
}

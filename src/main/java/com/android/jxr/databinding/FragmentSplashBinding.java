/*
 * Holds the five views of the splash layout as public final fields, each filled once by the
 * constructor from views supplied by the subclass; no variables or observables are declared, and
 * the local field count goes straight to ViewDataBinding.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentSplashBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivSplash;

  @NonNull
  public final LinearLayout patientContent;

  @NonNull
  public final TextView patientFooter;

  @NonNull
  public final TextView tvName;

  public FragmentSplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, ImageView ivSplash, LinearLayout patientContent, TextView patientFooter,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.ivSplash = ivSplash;
    this.patientContent = patientContent;
    this.patientFooter = patientFooter;
    this.tvName = tvName;
  }
}

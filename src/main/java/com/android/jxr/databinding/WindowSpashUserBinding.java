/*
 * Holds the three views of the splash user window, the close icon, logo image and welcome text, as
 * final fields set once by the constructor. The subclass finds the views and passes them in, and
 * the binding component, root and field count go to ViewDataBinding.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WindowSpashUserBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView welcomeText;

  public WindowSpashUserBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeIcon, ImageView logoImage, TextView welcomeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIcon = closeIcon;
    this.logoImage = logoImage;
    this.welcomeText = welcomeText;
  }
}

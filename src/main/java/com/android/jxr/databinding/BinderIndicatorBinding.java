/*
 * Base binding exposing an indicator ImageView and TextView as non-null public fields; the
 * generated subclass finds both views and passes them in, and no bindable variable is declared.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BinderIndicatorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView indicatorImage;

  @NonNull
  public final TextView indicatorText;

  public BinderIndicatorBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView indicatorImage, TextView indicatorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicatorImage = indicatorImage;
    this.indicatorText = indicatorText;
  }
}

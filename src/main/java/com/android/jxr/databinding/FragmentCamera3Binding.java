/*
 * Base type for a camera screen binding that exposes a back text view, a FrameLayout container, a
 * Button and a tip text view. The parameters follow alphabetical field order, so the subclass
 * passes slots 2, 1, 4 and 3 rather than 1 to 4.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentCamera3Binding extends ViewDataBinding {
  @NonNull
  public final TextView backIcon;

  @NonNull
  public final FrameLayout cameraContainer;

  @NonNull
  public final Button takePhoto;

  @NonNull
  public final TextView tipText;

  public FragmentCamera3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView backIcon, FrameLayout cameraContainer, Button takePhoto, TextView tipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.cameraContainer = cameraContainer;
    this.takePhoto = takePhoto;
    this.tipText = tipText;
  }
}

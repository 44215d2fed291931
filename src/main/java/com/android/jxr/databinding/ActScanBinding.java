/*
 * Holds three views of one layout: backIcon, scanContainer (a FrameLayout) and scanMsg.
 * ActScanBindingImpl fills them in.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActScanBinding extends ViewDataBinding {
  @NonNull
  public final TextView backIcon;

  @NonNull
  public final FrameLayout scanContainer;

  @NonNull
  public final TextView scanMsg;

  /**
   * Each view is stored once, as given, in its final field.
   */
  public ActScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView backIcon, FrameLayout scanContainer, TextView scanMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.scanContainer = scanContainer;
    this.scanMsg = scanMsg;
  }
}

/*
 * Abstract binding that exposes two TextViews and a SeekBar of its layout as public final fields;
 * ViewTxControlBindingImpl finds the views and passes them to the constructor.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewTxControlBinding extends ViewDataBinding {
  @NonNull
  public final TextView playIcon;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView timeText;

  public ViewTxControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView playIcon, SeekBar seekBar, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playIcon = playIcon;
    this.seekBar = seekBar;
    this.timeText = timeText;
  }
}

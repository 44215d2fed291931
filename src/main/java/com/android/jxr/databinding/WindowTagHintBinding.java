/*
 * Holds a one-button hint window's container, content text and OK button as final fields set once
 * by the constructor. The content text is a CompatTextView, so the subclass must pass a view of
 * that type.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.widgets.CompatTextView;

public abstract class WindowTagHintBinding extends ViewDataBinding {
  @NonNull public final LinearLayout container;
  @NonNull public final CompatTextView contentText;
  @NonNull public final TextView okBtn;

  public WindowTagHintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, CompatTextView contentText, TextView okBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.contentText = contentText;
    this.okBtn = okBtn;
  }
}

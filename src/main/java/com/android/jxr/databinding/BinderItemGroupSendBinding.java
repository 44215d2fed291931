/*
 * Holds direct references to three text views of a group-send list item, so callers can fill them
 * without looking views up; the subclass finds the views and passes them in, and this constructor
 * only stores them.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BinderItemGroupSendBinding extends ViewDataBinding {
  @NonNull public final TextView contentText;
  @NonNull public final TextView receiverText;
  @NonNull public final TextView timeText;

  public BinderItemGroupSendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contentText, TextView receiverText, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentText = contentText;
    this.receiverText = receiverText;
    this.timeText = timeText;
  }
}

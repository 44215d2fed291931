/*
 * Exposes four views of one layout as final fields: three TextView and one EditText.
 * ActChatBindingImpl locates these views and passes them in through the constructor.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActChatBinding extends ViewDataBinding {
  @NonNull public final TextView backView;
  @NonNull public final EditText contentEdit;
  @NonNull public final TextView receiverText;
  @NonNull public final TextView sendView;

  /**
   * The references are assigned once here and cannot be replaced afterwards.
   */
  public ActChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView backView, EditText contentEdit, TextView receiverText, TextView sendView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backView = backView;
    this.contentEdit = contentEdit;
    this.receiverText = receiverText;
    this.sendView = sendView;
  }
}

/*
 * Gives typed access to a remark window's views: a LinearLayout content area, an EditText for the
 * remark, a count TextView, cancel and complete TextViews, and a close ImageView. The constructor
 * assigns each argument to its field once, and the subclass decides which mapped view fills each
 * parameter.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WindowPharmacyRemarkBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView complete;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView countText;

  @NonNull
  public final EditText remarkEdit;

  public WindowPharmacyRemarkBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cancel, ImageView closeIcon, TextView complete, LinearLayout contentLayout, TextView countText, EditText remarkEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.closeIcon = closeIcon;
    this.complete = complete;
    this.contentLayout = contentLayout;
    this.countText = countText;
    this.remarkEdit = remarkEdit;
  }
}

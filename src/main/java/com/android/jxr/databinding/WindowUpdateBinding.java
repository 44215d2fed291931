/*
 * Holds the update window's views as final fields set once by the constructor from the views its
 * subclass finds: the close icon, confirm button, RecyclerView and version text. The binding
 * component, root and local field count go to ViewDataBinding unchanged.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class WindowUpdateBinding extends ViewDataBinding {
  @NonNull
  public final TextView closeIcon;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView versionText;

  public WindowUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView closeIcon, Button confirmBtn, RecyclerView recyclerView, TextView versionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIcon = closeIcon;
    this.confirmBtn = confirmBtn;
    this.recyclerView = recyclerView;
    this.versionText = versionText;
  }
}

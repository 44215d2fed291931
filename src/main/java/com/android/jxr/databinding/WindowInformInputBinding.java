/*
 * Holds typed references to the five views of an input window (two TextViews, an EditText, a
 * Button and a plain View) as final fields, so callers reach them without looking them up by id.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WindowInformInputBinding extends ViewDataBinding {
  @NonNull
  public final TextView backBtn;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final EditText contentInput;

  @NonNull
  public final Button refuseBtn;

  @NonNull
  public final View shadowView;

  /**
   * Stores each view argument in its matching field; the subclass chooses which mapped view fills
   * each parameter.
   */
  public WindowInformInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView backBtn, TextView cancelBtn, EditText contentInput, Button refuseBtn,
      View shadowView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.cancelBtn = cancelBtn;
    this.contentInput = contentInput;
    this.refuseBtn = refuseBtn;
    this.shadowView = shadowView;
  }
}

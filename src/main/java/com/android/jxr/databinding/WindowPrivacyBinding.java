/*
 * Holds the three views of a privacy window as final fields: an agree Button, a content TextView
 * and a disagree TextView. The constructor sets them once, in alphabetical order.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WindowPrivacyBinding extends ViewDataBinding {
  @NonNull
  public final Button agreeBtn;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView disagreeBtn;

  public WindowPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button agreeBtn, TextView contentText, TextView disagreeBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeBtn = agreeBtn;
    this.contentText = contentText;
    this.disagreeBtn = disagreeBtn;
  }
}

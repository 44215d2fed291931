/*
 * Holds three TextViews and one EditText from one layout in public final fields, set once by a
 * subclass constructor. Callers must pass them in the parameter order btnBack, etContent, tvCount,
 * tvFinish, whatever their order in the view tree.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityCommonWordsBinding extends ViewDataBinding {
  @NonNull public final TextView btnBack;
  @NonNull public final EditText etContent;
  @NonNull public final TextView tvCount;
  @NonNull public final TextView tvFinish;

  public ActivityCommonWordsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnBack, EditText etContent, TextView tvCount, TextView tvFinish) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.etContent = etContent;
    this.tvCount = tvCount;
    this.tvFinish = tvFinish;
  }
}

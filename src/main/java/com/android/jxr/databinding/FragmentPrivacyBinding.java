/*
 * Holds final references to the layout's two TextViews, privacyAgreementView and
 * userAgreementView, which the constructor sets once.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentPrivacyBinding extends ViewDataBinding {
  @NonNull
  public final TextView privacyAgreementView;

  @NonNull
  public final TextView userAgreementView;

  /**
   * The views must be passed in field order: privacyAgreementView, then userAgreementView.
   */
  public FragmentPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView privacyAgreementView, TextView userAgreementView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.privacyAgreementView = privacyAgreementView;
    this.userAgreementView = userAgreementView;
  }
}

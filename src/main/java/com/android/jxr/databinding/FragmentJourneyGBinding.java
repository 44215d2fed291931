/*
 * Abstract binding type with no view fields or variables; it only passes the component, root view
 * and field count to ViewDataBinding.
 */
package com.android.jxr.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentJourneyGBinding extends ViewDataBinding {
  public FragmentJourneyGBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

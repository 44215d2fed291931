/*
 * Exposes the name and date text views of the binder_kit_home layout and its FrameLayout, plus
 * factories that bind an existing view or inflate the layout. The subclass fills parentView from
 * the root slot, so it is the same view as the binding's root. The short factory forms use the
 * default binding component, and the deprecated ones accept any component.
 */
package com.android.jxr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.jxr.R;
import com.widgets.CompatTextView;

public abstract class BinderKitHomeBinding extends ViewDataBinding {
  @NonNull
  public final CompatTextView dateView;

  @NonNull
  public final CompatTextView nameView;

  @NonNull
  public final FrameLayout parentView;

  /**
   * dateView comes before nameView here, although the subclass lists name_view first in its id
   * table; the subclass passes slot 2 and then slot 1 to match this order.
   */
  public BinderKitHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CompatTextView dateView, CompatTextView nameView, FrameLayout parentView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateView = dateView;
    this.nameView = nameView;
    this.parentView = parentView;
  }

  public static BinderKitHomeBinding bind(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BinderKitHomeBinding bindView(@NonNull View view, @Nullable Object bindingComponent) {
    // Expects a view inflated from binder_kit_home, whose id is passed on to choose the binding.
    return (BinderKitHomeBinding)bind(bindingComponent, view, R.layout.binder_kit_home);
  }

  @NonNull
  public static BinderKitHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BinderKitHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BinderKitHomeBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null root and false, the layout is inflated with no parent and returned unattached.
    return ViewDataBinding.<BinderKitHomeBinding>inflateInternal(inflater, R.layout.binder_kit_home, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static BinderKitHomeBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // A parent with attachToRoot false supplies layout parameters only; true also adds the view to
    // the parent.
    return ViewDataBinding.<BinderKitHomeBinding>inflateInternal(inflater, R.layout.binder_kit_home, root, attachToRoot, bindingComponent);
  }
}

/*
 * Declares the typed binding for the binder_chat_time layout, which exposes no view fields and a
 * single String variable. Static factories inflate the layout or wrap an inflated view. When no
 * component is given, they delegate to the deprecated overloads with
 * DataBindingUtil.getDefaultComponent(), which pass the layout id to ViewDataBinding.
 */
package com.android.jxr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.jxr.R;

public abstract class BinderChatTimeBinding extends ViewDataBinding {
  /**
   * Returned by getTimeText. Writing this field directly bypasses setTimeText, so the view is not
   * refreshed.
   */
  @Bindable
  public String mTimeText;

  /**
   * Takes no view arguments because the binding keeps no view references.
   */
  public BinderChatTimeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implemented by the concrete subclass that ViewDataBinding creates for this layout. It accepts
   * null.
   */
  public abstract void setTimeText(@Nullable String timeText);

  @Nullable
  public String getTimeText() {
    return mTimeText;
  }

  @NonNull
  public static BinderChatTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BinderChatTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the root detached, so the caller must add
    // getRoot() to a parent itself.
    return ViewDataBinding.<BinderChatTimeBinding>inflateInternal(inflater, R.layout.binder_chat_time, null, false, component);
  }

  @NonNull
  public static BinderChatTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BinderChatTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BinderChatTimeBinding>inflateInternal(inflater, R.layout.binder_chat_time, root, attachToRoot, component);
  }

  /**
   * Attaches to an existing binder_chat_time view instead of inflating a new one.
   */
  public static BinderChatTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BinderChatTimeBinding bind(@NonNull View view, @Nullable Object component) {
    return (BinderChatTimeBinding)bind(component, view, R.layout.binder_chat_time);
  }
}

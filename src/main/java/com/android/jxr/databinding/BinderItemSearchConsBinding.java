/*
 * Gives typed access to the five views of the binder_item_search_cons layout, including a
 * RoundedImageView for the head image. Static factories either bind an existing view tree or
 * inflate the layout. Each factory goes through ViewDataBinding with the layout id, and the
 * returned object is a concrete subclass that fills the fields. The forms without a component
 * argument use the default component.
 */
package com.android.jxr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.jxr.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.widgets.CompatTextView;
import com.widgets.ImageView;

public abstract class BinderItemSearchConsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLabel;

  @NonNull
  public final RoundedImageView userHeadView;

  @NonNull
  public final CompatTextView userName;

  @NonNull
  public final CompatTextView userState;

  @NonNull
  public final CompatTextView userSubtitle;

  /**
   * Order matters: userName, userState and userSubtitle are all CompatTextView, so a swap would
   * compile but wire the wrong text.
   */
  public BinderItemSearchConsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLabel, RoundedImageView userHeadView, CompatTextView userName,
      CompatTextView userState, CompatTextView userSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLabel = ivLabel;
    this.userHeadView = userHeadView;
    this.userName = userName;
    this.userState = userState;
    this.userSubtitle = userSubtitle;
  }

  public static BinderItemSearchConsBinding bind(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BinderItemSearchConsBinding bindView(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view passed in must come from binder_item_search_cons, since that id decides which
    // binding is created, and the cast expects this type.
    return (BinderItemSearchConsBinding)bind(bindingComponent, view, R.layout.binder_item_search_cons);
  }

  @NonNull
  public static BinderItemSearchConsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BinderItemSearchConsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BinderItemSearchConsBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passing null and false gives a root with no parent and no layout parameters from any parent.
    return ViewDataBinding.<BinderItemSearchConsBinding>inflateInternal(inflater, R.layout.binder_item_search_cons, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static BinderItemSearchConsBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // A parent with attachToRoot false supplies layout parameters only; true also adds the row to
    // the parent.
    return ViewDataBinding.<BinderItemSearchConsBinding>inflateInternal(inflater, R.layout.binder_item_search_cons, root, attachToRoot, bindingComponent);
  }
}

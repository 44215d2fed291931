/*
 * Holds typed references to the views of the binder_item_remind_cover layout and provides static
 * factories that either bind an existing view tree or inflate the layout. Each factory goes
 * through ViewDataBinding with the layout id, so the returned object is a concrete subclass that
 * filled these fields; the short forms use the default binding component. rlBase is a child slot
 * here, not the root, which the subclass keeps in a private field.
 */
package com.android.jxr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.jxr.R;
import com.widgets.CompatTextView;
import com.widgets.ImageView;

public abstract class BinderItemRemindCoverBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final RelativeLayout rlBase;

  @NonNull
  public final CompatTextView tvLabel;

  @NonNull
  public final CompatTextView tvModelName;

  /**
   * Argument order must match the subclass call: tvLabel and tvModelName share a type, so swapping
   * them would still compile.
   */
  public BinderItemRemindCoverBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImage, RelativeLayout rlBase, CompatTextView tvLabel,
      CompatTextView tvModelName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImage = ivImage;
    this.rlBase = rlBase;
    this.tvLabel = tvLabel;
    this.tvModelName = tvModelName;
  }

  public static BinderItemRemindCoverBinding bind(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BinderItemRemindCoverBinding bindView(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Requires a view inflated from binder_item_remind_cover; the cast assumes the binding made
    // for that id extends this type.
    return (BinderItemRemindCoverBinding)bind(bindingComponent, view, R.layout.binder_item_remind_cover);
  }

  @NonNull
  public static BinderItemRemindCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BinderItemRemindCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A parent with attachToRoot false lets the row take the parent's layout parameters without
    // being added to it.
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BinderItemRemindCoverBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<BinderItemRemindCoverBinding>inflateInternal(inflater, R.layout.binder_item_remind_cover, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static BinderItemRemindCoverBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<BinderItemRemindCoverBinding>inflateInternal(inflater, R.layout.binder_item_remind_cover, root, attachToRoot, bindingComponent);
  }
}

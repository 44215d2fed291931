/*
 * Abstract binding for item_empty, a layout with no named views, so it declares no fields and the
 * constructor only forwards to ViewDataBinding. The static methods either inflate the layout or
 * bind a view from it. They route through DataBindingUtil's default component to the base class's
 * inflateInternal or bind, passing R.layout.item_empty.
 */
package com.android.jxr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.android.jxr.R;

public abstract class ItemEmptyBinding extends androidx.databinding.ViewDataBinding {

  public ItemEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * For a view already inflated without data binding. The view must come from item_empty for the
   * cast to hold.
   */
  public static ItemEmptyBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEmptyBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ItemEmptyBinding) bind(bindingComponent, view, R.layout.item_empty);
  }

  @NonNull
  public static ItemEmptyBinding inflateLayout(@NonNull LayoutInflater layoutInflater) {
    return inflateLayoutWithComponent(layoutInflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEmptyBinding inflateLayoutAttached(
      @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
    // With attachToRoot false, viewGroup only supplies layout params; with true, the root is also
    // added to it.
    return inflateLayoutAttachedWithComponent(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEmptyBinding inflateLayoutAttachedWithComponent(
      @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (ItemEmptyBinding) inflateInternal(layoutInflater, R.layout.item_empty, viewGroup, attachToRoot,bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ItemEmptyBinding inflateLayoutWithComponent(
      @NonNull LayoutInflater layoutInflater,@Nullable Object bindingComponent) {
    // With a null parent, the root's layout_ attributes have no container to build layout params
    // from, so the returned view uses whatever defaults its eventual parent applies.
    return (ItemEmptyBinding)inflateInternal(layoutInflater, R.layout.item_empty, null, false,bindingComponent);
  }
}

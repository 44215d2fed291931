/*
 * Holds ten views of view_common_title as public final fields: four ImageView widgets, three
 * CompatTextViews, two plain Views and a RelativeLayout. Each field is assigned once in the
 * constructor and never changes. The static methods either bind an inflated view or inflate
 * R.layout.view_common_title. The short forms supply DataBindingUtil's default component to the
 * deprecated forms, which call the base class and cast the result to this type.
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

public abstract class ViewCommonTitleBinding extends ViewDataBinding {

  @NonNull
  public final View commonTitleDivider;

  @NonNull
  public final ImageView logoIcon;

  @NonNull
  public final View placeView;

  @NonNull
  public final ImageView titleBackIcon;

  @NonNull
  public final RelativeLayout titleBgView;

  @NonNull
  public final CompatTextView titleLeftText;

  @NonNull
  public final ImageView titleRightIcon;

  @NonNull
  public final CompatTextView titleRightText;

  @NonNull
  public final CompatTextView titleTextView;

  @NonNull
  public final ImageView webCloseIcon;

  /**
   * Parameters are in alphabetical field order. The ImageView and CompatTextView arguments share
   * types, so a swapped pair still compiles but leaves fields pointing at the wrong views.
   */
  public ViewCommonTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View commonTitleDivider, ImageView logoIcon, View placeView, ImageView titleBackIcon,
      RelativeLayout titleBgView, CompatTextView titleLeftText, ImageView titleRightIcon,
      CompatTextView titleRightText, CompatTextView titleTextView, ImageView webCloseIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonTitleDivider = commonTitleDivider;
    this.logoIcon = logoIcon;
    this.placeView = placeView;
    this.titleBackIcon = titleBackIcon;
    this.titleBgView = titleBgView;
    this.titleLeftText = titleLeftText;
    this.titleRightIcon = titleRightIcon;
    this.titleRightText = titleRightText;
    this.titleTextView = titleTextView;
    this.webCloseIcon = webCloseIcon;
  }

  /**
   * The view passed must be a root inflated from view_common_title, since the result is cast to
   * this type.
   */
  public static ViewCommonTitleBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCommonTitleBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ViewCommonTitleBinding) bind(bindingComponent, view, R.layout.view_common_title);
  }

  @NonNull
  public static ViewCommonTitleBinding inflateLayout(@NonNull LayoutInflater layoutInflater) {
    return inflateLayoutWithComponent(layoutInflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated bar is added to viewGroup, and the binding for the bar,
   * not the parent, is returned.
   */
  @NonNull
  public static ViewCommonTitleBinding inflateLayoutAttached(
      @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
    return inflateLayoutAttachedWithComponent(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCommonTitleBinding inflateLayoutAttachedWithComponent(
      @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (ViewCommonTitleBinding) inflateInternal(layoutInflater, R.layout.view_common_title, viewGroup, attachToRoot,bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ViewCommonTitleBinding inflateLayoutWithComponent(
      @NonNull LayoutInflater layoutInflater,@Nullable Object bindingComponent) {
    // No parent is given, so the root's layout_ attributes are not turned into layout params, and
    // the caller must attach the returned view.
    return (ViewCommonTitleBinding)inflateInternal(layoutInflater, R.layout.view_common_title, null, false,bindingComponent);
  }
}

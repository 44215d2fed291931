/*
 * Abstract binding for the fragment_tag_select layout. It holds final references to a search view,
 * five tabs, five plain views and a RefreshRecyclerView, each set once by the constructor. The
 * static helpers either inflate the layout or bind a view already inflated from it. The short
 * forms pass DataBindingUtil's default component on to the deprecated longer forms, which call the
 * ViewDataBinding base methods with R.layout.fragment_tag_select and cast the result to this type.
 */
package com.android.jxr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.android.jxr.R;

public abstract class FragmentTagSelectBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final com.widgets.CompatTextView searchView;

  @NonNull
  public final com.widgets.CompatTextView tab1;

  @NonNull
  public final com.widgets.CompatTextView tab2;

  @NonNull
  public final com.widgets.CompatTextView tab3;

  @NonNull
  public final com.widgets.CompatTextView tab4;

  @NonNull
  public final com.widgets.CompatTextView tab5;

  @NonNull
  public final com.common.RefreshRecyclerView tagView;

  @NonNull
  public final android.view.View view1;

  @NonNull
  public final android.view.View view2;

  @NonNull
  public final android.view.View view3;

  @NonNull
  public final android.view.View view4;

  @NonNull
  public final android.view.View view5;

  /**
   * Arguments are taken by position, and the tabs share one type, so swapping two of them still
   * compiles but leaves tab fields pointing at the wrong views.
   */
  public FragmentTagSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.widgets.CompatTextView searchView, com.widgets.CompatTextView tab1,
      com.widgets.CompatTextView tab2, com.widgets.CompatTextView tab3,
      com.widgets.CompatTextView tab4, com.widgets.CompatTextView tab5,
      com.common.RefreshRecyclerView tagView, android.view.View view1, android.view.View view2,
      android.view.View view3, android.view.View view4, android.view.View view5) {
    // _localFieldCount tells the base class how many observable fields it must track; the subclass
    // here passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.searchView = searchView;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tab3 = tab3;
    this.tab4 = tab4;
    this.tab5 = tab5;
    this.tagView = tagView;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
  }

  /**
   * The view passed must have been inflated from fragment_tag_select, since the result is cast to
   * this type.
   */
  public static FragmentTagSelectBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTagSelectBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (FragmentTagSelectBinding) bind(bindingComponent, view, R.layout.fragment_tag_select);
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no container to build layout
   * params from, and the view is left unattached.
   */
  @NonNull
  public static FragmentTagSelectBinding inflateLayout(@NonNull LayoutInflater layoutInflater) {
    return inflateLayoutWithComponent(layoutInflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTagSelectBinding inflateLayoutAttached(
      @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to viewGroup; with false, viewGroup only
    // supplies layout params. Either way the binding itself is returned, not the parent.
    return inflateLayoutAttachedWithComponent(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTagSelectBinding inflateLayoutAttachedWithComponent(
      @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (FragmentTagSelectBinding) inflateInternal(layoutInflater, R.layout.fragment_tag_select, viewGroup, attachToRoot,bindingComponent);
  }

  @Deprecated
  @NonNull
  public static FragmentTagSelectBinding inflateLayoutWithComponent(
      @NonNull LayoutInflater layoutInflater,@Nullable Object bindingComponent) {
    // A null parent with attachToRoot false means the caller must add the returned root to a
    // hierarchy.
    return (FragmentTagSelectBinding)inflateInternal(layoutInflater, R.layout.fragment_tag_select, null, false,bindingComponent);
  }
}

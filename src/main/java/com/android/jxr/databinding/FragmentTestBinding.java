/*
 * Exposes the views of the fragment_test layout as seventeen public final fields, mostly the
 * project's own widget types: two kinds of progress bar, a WaveRevealView, an edit text and a
 * RefreshRecyclerView. Callers can reach these views without lookups. The constructor only stores
 * what it is given, leaving finding and casting the views to the subclass. The static methods go
 * from default-component shorthands to the deprecated component-taking forms, which pass
 * R.layout.fragment_test to the base class's bind or inflateInternal and cast the result.
 */
package com.android.jxr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.jxr.R;
import com.android.jxr.journey.widget.CustomProgressBar;
import com.android.jxr.journey.widget.progress.CustomGapProgressBar;
import com.android.jxr.test.WaveRevealView;
import com.common.RefreshRecyclerView;
import com.widgets.CompatEditText;
import com.widgets.CompatTextView;
import com.widgets.ImageView;

public abstract class FragmentTestBinding extends ViewDataBinding {

  @NonNull
  public final ImageView anim1;

  @NonNull
  public final CompatTextView anim2;

  @NonNull
  public final CompatTextView clickProgressAnim;

  @NonNull
  public final CompatTextView clickProgressAnim1;

  /**
   * A CustomGapProgressBar, a different type from progressBar below, which is a CustomProgressBar.
   * The two names differ only in the case of one letter.
   */
  @NonNull
  public final CustomGapProgressBar customProgressbar;

  @NonNull
  public final CompatTextView diaryView;

  @NonNull
  public final CompatEditText editText;

  @NonNull
  public final CompatTextView editWindow;

  @NonNull
  public final CompatTextView funView;

  /**
   * A LinearLayout inside the layout, not the binding root; the root is a separate view held by
   * the subclass.
   */
  @NonNull
  public final LinearLayout parentView;

  @NonNull
  public final CompatTextView piker2;

  @NonNull
  public final CompatTextView piker3;

  @NonNull
  public final CustomProgressBar progressBar;

  @NonNull
  public final RefreshRecyclerView rv;

  @NonNull
  public final CompatTextView selectView;

  @NonNull
  public final CompatTextView textView;

  @NonNull
  public final WaveRevealView waveView;

  /**
   * Parameters are in alphabetical order of field name, not layout order. Many share the
   * CompatTextView type, so swapping two compiles but binds the wrong views.
   */
  public FragmentTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView anim1, CompatTextView anim2, CompatTextView clickProgressAnim,
      CompatTextView clickProgressAnim1, CustomGapProgressBar customProgressbar,
      CompatTextView diaryView, CompatEditText editText, CompatTextView editWindow,
      CompatTextView funView, LinearLayout parentView, CompatTextView piker2,
      CompatTextView piker3, CustomProgressBar progressBar, RefreshRecyclerView rv,
      CompatTextView selectView, CompatTextView textView, WaveRevealView waveView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anim1 = anim1;
    this.anim2 = anim2;
    this.clickProgressAnim = clickProgressAnim;
    this.clickProgressAnim1 = clickProgressAnim1;
    this.customProgressbar = customProgressbar;
    this.diaryView = diaryView;
    this.editText = editText;
    this.editWindow = editWindow;
    this.funView = funView;
    this.parentView = parentView;
    this.piker2 = piker2;
    this.piker3 = piker3;
    this.progressBar = progressBar;
    this.rv = rv;
    this.selectView = selectView;
    this.textView = textView;
    this.waveView = waveView;
  }

  public static FragmentTestBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTestBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must have been inflated from fragment_test for the cast to this type to hold.
    return (FragmentTestBinding) bind(bindingComponent, view, R.layout.fragment_test);
  }

  @NonNull
  public static FragmentTestBinding inflateLayout(@NonNull LayoutInflater layoutInflater) {
    return inflateLayoutWithComponent(layoutInflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTestBinding inflateLayoutAttached(
      @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
    // With attachToRoot true the root is added to viewGroup and the binding is still returned.
    // With false, viewGroup only supplies layout params.
    return inflateLayoutAttachedWithComponent(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTestBinding inflateLayoutAttachedWithComponent(
      @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (FragmentTestBinding) inflateInternal(layoutInflater, R.layout.fragment_test, viewGroup, attachToRoot,bindingComponent);
  }

  @Deprecated
  @NonNull
  public static FragmentTestBinding inflateLayoutWithComponent(
      @NonNull LayoutInflater layoutInflater,@Nullable Object bindingComponent) {
    // No parent is given, so the root's layout_ attributes are not turned into layout params, and
    // the caller must attach the view.
    return (FragmentTestBinding)inflateInternal(layoutInflater, R.layout.fragment_test, null, false,bindingComponent);
  }
}

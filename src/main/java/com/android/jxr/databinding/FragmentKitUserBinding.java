/*
 * Declares the abstract binding for a layout holding a calendar, a year-month text, four tab text
 * views, tab and top LinearLayouts, a loading frame, a logo, a recycler list, a placeholder and a
 * RelativeLayout, plus one bindable KitVM. The constructor only stores the sixteen views the
 * subclass passes in. The subclass implements setKvm and turns the model's fields into view
 * updates.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.android.jxr.kit.vm.KitVM;
import com.common.RefreshRecyclerView;
import com.widgets.CompatTextView;
import com.widgets.PlaceholderView;
import com.widgets.calendar.CalendarView;

public abstract class FragmentKitUserBinding extends ViewDataBinding {
  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final LinearLayout hospitalLayout;

  @NonNull
  public final RefreshRecyclerView kitUserRv;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final ImageView logoIcon;

  @NonNull
  public final PlaceholderView placeholderView;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final CompatTextView tab1;

  @NonNull
  public final CompatTextView tab2;

  @NonNull
  public final CompatTextView tab3;

  @NonNull
  public final CompatTextView tab4;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final TextView yearMonthText;

  /**
   * Set by the subclass's setKvm; getKvm returns it as is, and it is null until a model is set.
   */
  @Bindable
  protected KitVM mKvm;

  /**
   * Parameters run in alphabetical order of name, so a subclass must pass each cast view in
   * exactly this order. Swapping two views of the same type would still compile.
   */
  public FragmentKitUserBinding(Object _bindingComponent, View _root, int _localFieldCount, CalendarView calendarView, LinearLayout hospitalLayout, RefreshRecyclerView kitUserRv, FrameLayout loadingLayout, ImageView logoIcon, PlaceholderView placeholderView, RelativeLayout rootLayout, CompatTextView tab1, CompatTextView tab2, CompatTextView tab3, CompatTextView tab4, LinearLayout tabLayout, LinearLayout topLayout, View view1, View view2, TextView yearMonthText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarView = calendarView;
    this.hospitalLayout = hospitalLayout;
    this.kitUserRv = kitUserRv;
    this.loadingLayout = loadingLayout;
    this.logoIcon = logoIcon;
    this.placeholderView = placeholderView;
    this.rootLayout = rootLayout;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tab3 = tab3;
    this.tab4 = tab4;
    this.tabLayout = tabLayout;
    this.topLayout = topLayout;
    this.view1 = view1;
    this.view2 = view2;
    this.yearMonthText = yearMonthText;
  }

  public abstract void setKvm(@Nullable KitVM kvm);

  @Nullable
  public KitVM getKvm() {
    return mKvm;
  }
}

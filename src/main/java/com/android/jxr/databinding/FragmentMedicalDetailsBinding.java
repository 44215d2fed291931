/*
 * Collects fifteen widgets of the medical details layout as public final fields, among them a
 * CalendarView, a SmartRefreshLayout, a NestedScrollView and several LinearLayout sections. A
 * generated subclass resolves each widget from the inflated tree and hands it to the constructor,
 * which takes the widgets in alphabetical order of field name. The class declares no layout
 * variable, so callers fill the views directly through these fields.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.widgets.CompatTextView;
import com.widgets.calendar.CalendarView;

public abstract class FragmentMedicalDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final LinearLayout calendarLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final CompatTextView expandAllButton;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final CompatTextView imButton;

  @NonNull
  public final LinearLayout imLayout;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final NestedScrollView scrollLayout;

  @NonNull
  public final TextView timeView;

  /**
   * Copies each parameter into its field unchanged. Several parameters share a type, so the
   * subclass must pass them in exactly this order; a swap would still compile.
   */
  public FragmentMedicalDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView avatarView, LinearLayout calendarLayout, CalendarView calendarView, LinearLayout contentLayout, LinearLayout dateLayout, TextView dateView, TextView emptyView, CompatTextView expandAllButton, LinearLayout headerLayout, CompatTextView imButton, LinearLayout imLayout, TextView nameView, SmartRefreshLayout refreshLayout, NestedScrollView scrollLayout, TextView timeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.contentLayout = contentLayout;
    this.dateLayout = dateLayout;
    this.dateView = dateView;
    this.emptyView = emptyView;
    this.expandAllButton = expandAllButton;
    this.headerLayout = headerLayout;
    this.imButton = imButton;
    this.imLayout = imLayout;
    this.nameView = nameView;
    this.refreshLayout = refreshLayout;
    this.scrollLayout = scrollLayout;
    this.timeView = timeView;
  }
}

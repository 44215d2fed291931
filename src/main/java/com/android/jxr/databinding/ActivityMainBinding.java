/*
 * Holds ten views of one layout in public final fields that a subclass constructor sets once and
 * nothing reassigns. They are a LinearLayout, a plain View, a FrameLayout, five DrawableTextViews
 * and two TextViews.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.android.jxr.common.widgets.DrawableTextView;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout homeBarView;

  @NonNull
  public final View homeDividerView;

  @NonNull
  public final FrameLayout homeMainContainer;

  @NonNull
  public final DrawableTextView homeTabFive;

  @NonNull
  public final DrawableTextView homeTabFour;

  @NonNull
  public final DrawableTextView homeTabOne;

  @NonNull
  public final DrawableTextView homeTabThree;

  @NonNull
  public final DrawableTextView homeTabTwo;

  @NonNull
  public final TextView unreadTabFour;

  @NonNull
  public final TextView unreadTabOne;

  /**
   * Parameters follow the alphabetical order of the field names, not the view order, so
   * homeTabFive comes before homeTabOne. A caller that passes views by their position in the
   * layout would swap tabs silently, because the matching types let the compiler accept the
   * mistake.
   */
  public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout homeBarView, View homeDividerView, FrameLayout homeMainContainer,
      DrawableTextView homeTabFive, DrawableTextView homeTabFour, DrawableTextView homeTabOne,
      DrawableTextView homeTabThree, DrawableTextView homeTabTwo, TextView unreadTabFour,
      TextView unreadTabOne) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeBarView = homeBarView;
    this.homeDividerView = homeDividerView;
    this.homeMainContainer = homeMainContainer;
    this.homeTabFive = homeTabFive;
    this.homeTabFour = homeTabFour;
    this.homeTabOne = homeTabOne;
    this.homeTabThree = homeTabThree;
    this.homeTabTwo = homeTabTwo;
    this.unreadTabFour = unreadTabFour;
    this.unreadTabOne = unreadTabOne;
  }
}

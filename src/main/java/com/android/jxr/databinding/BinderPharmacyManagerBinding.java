/*
 * Holds five views of a swipeable row layout for callers to use: a swipe menu layout, two linear
 * layouts and two text views. Callers set content or listeners on these fields without searching
 * the tree, and the constructor only stores what it receives.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.android.jxr.common.widgets.swipemenu.SwipeMenuLayout;

public abstract class BinderPharmacyManagerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final LinearLayout defaultView;

  @NonNull
  public final TextView editView;

  @NonNull
  public final SwipeMenuLayout swipeMenu;

  @NonNull
  public final TextView tvTemplateName;

  public BinderPharmacyManagerBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout contentView, LinearLayout defaultView, TextView editView, SwipeMenuLayout swipeMenu, TextView tvTemplateName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentView = contentView;
    this.defaultView = defaultView;
    this.editView = editView;
    this.swipeMenu = swipeMenu;
    this.tvTemplateName = tvTemplateName;
  }
}

/*
 * Holds final references to eight views of one layout: four TextViews, an ImageView, two
 * LinearLayouts and a RecyclerView. A subclass supplies each of them through the constructor.
 * Every field is set there once and is never reassigned.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentPharmacyDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView b;

  @NonNull
  public final TextView c;

  @NonNull
  public final TextView d;

  @NonNull
  public final ImageView e;

  @NonNull
  public final LinearLayout f;

  @NonNull
  public final RecyclerView g;

  @NonNull
  public final TextView h;

  @NonNull
  public final LinearLayout i;

  /**
   * The view arguments must arrive in field order b through i. Four of them are TextViews and two
   * are LinearLayouts, so a swap among those would still compile.
   */
  public FragmentPharmacyDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView b, TextView c, TextView d, ImageView e, LinearLayout f, RecyclerView g, TextView h, LinearLayout i) {
    super(_bindingComponent, _root, _localFieldCount);
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
  }
}

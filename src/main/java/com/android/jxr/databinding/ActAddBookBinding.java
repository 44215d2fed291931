/*
 * Holds typed, final references to ten views of one layout: two EditText, two LinearLayout, two
 * RelativeLayout and four TextView. ActAddBookBindingImpl finds these views and passes them in, so
 * callers never need findViewById.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActAddBookBinding extends ViewDataBinding {
  @NonNull
  public final EditText b;

  @NonNull
  public final EditText c;

  @NonNull
  public final LinearLayout d;

  @NonNull
  public final RelativeLayout e;

  @NonNull
  public final LinearLayout f;

  @NonNull
  public final RelativeLayout g;

  @NonNull
  public final TextView h;

  @NonNull
  public final TextView i;

  @NonNull
  public final TextView j;

  @NonNull
  public final TextView k;

  /**
   * Each field is set once from the argument of the same name and never changes. The binding
   * component, root view and observed-field count go to ViewDataBinding unchanged.
   */
  public ActAddBookBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText b,
      EditText c, LinearLayout d, RelativeLayout e, LinearLayout f, RelativeLayout g, TextView h,
      TextView i, TextView j, TextView k) {
    super(_bindingComponent, _root, _localFieldCount);
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
  }
}

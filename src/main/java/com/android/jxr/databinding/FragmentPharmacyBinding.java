/*
 * Holds final references to eleven views of one layout: six TextViews, a CompatTextView, an
 * EditText, an ImageView, a RecyclerView and a LinearLayout. Code can use them without looking
 * each one up. A subclass passes every view to the constructor, which assigns each one to its
 * field once.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.widgets.CompatTextView;

public abstract class FragmentPharmacyBinding extends ViewDataBinding {
  @NonNull
  public final TextView b;

  @NonNull
  public final CompatTextView c;

  @NonNull
  public final EditText d;

  @NonNull
  public final TextView e;

  @NonNull
  public final ImageView f;

  @NonNull
  public final RecyclerView g;

  @NonNull
  public final TextView h;

  @NonNull
  public final TextView i;

  @NonNull
  public final LinearLayout j;

  @NonNull
  public final TextView k;

  @NonNull
  public final TextView l;

  /**
   * The view arguments follow the field order b through l. Six of them share the TextView type, so
   * swapping two of those would compile and then bind the wrong view.
   */
  public FragmentPharmacyBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView b, CompatTextView c, EditText d, TextView e, ImageView f, RecyclerView g, TextView h, TextView i, LinearLayout j, TextView k, TextView l) {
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
    this.l = l;
  }
}

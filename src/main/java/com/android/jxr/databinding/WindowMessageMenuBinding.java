/*
 * Exposes a menu window's views as typed final fields: three LinearLayout groups and ten TextView
 * entries. A subclass resolves each view once and passes it in. Callers then read the fields
 * directly instead of searching the view tree.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WindowMessageMenuBinding extends ViewDataBinding {
  @NonNull public final TextView accountRelevance;
  @NonNull public final TextView add;
  @NonNull public final TextView cut;
  @NonNull public final TextView doctorCard;
  @NonNull public final LinearLayout layoutTypeOne;
  @NonNull public final LinearLayout layoutTypeTwo;
  @NonNull public final LinearLayout layoutTypeZero;
  @NonNull public final TextView mass;
  @NonNull public final TextView medicalTrip;
  @NonNull public final TextView qrCode;
  @NonNull public final TextView test;
  @NonNull public final TextView useTopic;
  @NonNull public final TextView userInfo;

  /**
   * Takes the views in the same order as the fields and assigns them one to one. Because most of
   * them share the TextView type, a view passed in the wrong position compiles and silently lands
   * in the wrong field.
   */
  public WindowMessageMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accountRelevance, TextView add, TextView cut, TextView doctorCard,
      LinearLayout layoutTypeOne, LinearLayout layoutTypeTwo, LinearLayout layoutTypeZero,
      TextView mass, TextView medicalTrip, TextView qrCode, TextView test, TextView useTopic,
      TextView userInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountRelevance = accountRelevance;
    this.add = add;
    this.cut = cut;
    this.doctorCard = doctorCard;
    this.layoutTypeOne = layoutTypeOne;
    this.layoutTypeTwo = layoutTypeTwo;
    this.layoutTypeZero = layoutTypeZero;
    this.mass = mass;
    this.medicalTrip = medicalTrip;
    this.qrCode = qrCode;
    this.test = test;
    this.useTopic = useTopic;
    this.userInfo = userInfo;
  }
}

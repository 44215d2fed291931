/*
 * Exposes seven views of one layout: one RecyclerView, two ImageView and four TextView.
 * ActDiaryCoverBindingImpl locates these views and passes them to the constructor.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActDiaryCoverBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView coverList;

  @NonNull
  public final ImageView hospitalCover;

  @NonNull
  public final TextView tabDefault;

  @NonNull
  public final TextView tabHospital;

  @NonNull
  public final TextView tabUser;

  @NonNull
  public final TextView tipView;

  @NonNull
  public final ImageView userCover;

  /**
   * Parameters follow the alphabetical order of the field names, and each is stored in the field
   * of the same name.
   */
  public ActDiaryCoverBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView coverList, ImageView hospitalCover, TextView tabDefault, TextView tabHospital,
      TextView tabUser, TextView tipView, ImageView userCover) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverList = coverList;
    this.hospitalCover = hospitalCover;
    this.tabDefault = tabDefault;
    this.tabHospital = tabHospital;
    this.tabUser = tabUser;
    this.tipView = tipView;
    this.userCover = userCover;
  }
}

/*
 * Exposes twenty-eight views of one layout as final public fields. There are fifteen TextView,
 * five RelativeLayout, two LinearLayout, two ImageView, one EditText, one CompatEditText, one
 * MultiTypeRecyclerView and one RecyclerView. ActWriteDiaryBindingImpl locates all of them in one
 * pass and passes them in, so callers reach each view through its field rather than by id lookup.
 * The field names, not the view ids, are what callers see.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.MultiTypeRecyclerView;
import androidx.recyclerview.widget.RecyclerView;
import com.widgets.CompatEditText;

public abstract class ActWriteDiaryBinding extends ViewDataBinding {
  @NonNull
  public final TextView addView;

  @NonNull
  public final TextView complete;

  @NonNull
  public final TextView emoji;

  @NonNull
  public final CompatEditText etContent;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final ImageView ivMoments;

  @NonNull
  public final ImageView ivMoon;

  @NonNull
  public final LinearLayout llOptions;

  @NonNull
  public final RelativeLayout rlDataSelect;

  @NonNull
  public final RelativeLayout rlMomentsSelect;

  @NonNull
  public final RelativeLayout rlMoonSelect;

  @NonNull
  public final RelativeLayout rlPermissionSelect;

  @NonNull
  public final RelativeLayout rlPlaceSelect;

  /**
   * rlTools is typed LinearLayout despite its prefix, so code that changes its layout params must
   * use LinearLayout params.
   */
  @NonNull
  public final LinearLayout rlTools;

  /**
   * Typed MultiTypeRecyclerView, while rvTalkAbout below is a plain RecyclerView.
   */
  @NonNull
  public final MultiTypeRecyclerView rvImage;

  @NonNull
  public final RecyclerView rvTalkAbout;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContentNum;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvIssue;

  @NonNull
  public final TextView tvMoments;

  @NonNull
  public final TextView tvMoon;

  @NonNull
  public final TextView tvPermission;

  @NonNull
  public final TextView tvPlace;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleNum;

  /**
   * Parameters follow the alphabetical order of the field names. Each is stored in the field of
   * the same name, and the first three go to ViewDataBinding. Adding a view requires a new
   * parameter here, in the same position as in the call from the subclass.
   */
  public ActWriteDiaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addView, TextView complete, TextView emoji, CompatEditText etContent,
      EditText etTitle, ImageView ivMoments, ImageView ivMoon, LinearLayout llOptions,
      RelativeLayout rlDataSelect, RelativeLayout rlMomentsSelect, RelativeLayout rlMoonSelect,
      RelativeLayout rlPermissionSelect, RelativeLayout rlPlaceSelect, LinearLayout rlTools,
      MultiTypeRecyclerView rvImage, RecyclerView rvTalkAbout, TextView size, TextView tag,
      TextView tvCancel, TextView tvContentNum, TextView tvDate, TextView tvIssue,
      TextView tvMoments, TextView tvMoon, TextView tvPermission, TextView tvPlace,
      TextView tvTitle, TextView tvTitleNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addView = addView;
    this.complete = complete;
    this.emoji = emoji;
    this.etContent = etContent;
    this.etTitle = etTitle;
    this.ivMoments = ivMoments;
    this.ivMoon = ivMoon;
    this.llOptions = llOptions;
    this.rlDataSelect = rlDataSelect;
    this.rlMomentsSelect = rlMomentsSelect;
    this.rlMoonSelect = rlMoonSelect;
    this.rlPermissionSelect = rlPermissionSelect;
    this.rlPlaceSelect = rlPlaceSelect;
    this.rlTools = rlTools;
    this.rvImage = rvImage;
    this.rvTalkAbout = rvTalkAbout;
    this.size = size;
    this.tag = tag;
    this.tvCancel = tvCancel;
    this.tvContentNum = tvContentNum;
    this.tvDate = tvDate;
    this.tvIssue = tvIssue;
    this.tvMoments = tvMoments;
    this.tvMoon = tvMoon;
    this.tvPermission = tvPermission;
    this.tvPlace = tvPlace;
    this.tvTitle = tvTitle;
    this.tvTitleNum = tvTitleNum;
  }
}

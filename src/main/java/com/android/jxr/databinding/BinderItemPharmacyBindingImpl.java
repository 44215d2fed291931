/*
 * Fills the pharmacy item binding after one scan of the inflated tree. The static table gives each
 * view id a slot number, the public constructor collects the views into a 28-cell array, and the
 * private constructor casts each cell into the matching parent field. There are no variables and
 * no observed fields, so the only state is a dirty flag: invalidateAll sets it and requests a
 * rebind, and executeBindings just clears it because there are no values to push into views.
 */
package com.android.jxr.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.jxr.R;

public class BinderItemPharmacyBindingImpl extends BinderItemPharmacyBinding {

  /**
   * Null because the layout has no included sub-layouts to bind separately.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers are indexes into the bindings array; slot 0 is not listed because the
    // constructor reads it as the root SwipeMenuLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_icon_status, 1);
    sViewsWithIds.put(R.id.iv_drug, 2);
    sViewsWithIds.put(R.id.title_view, 3);
    sViewsWithIds.put(R.id.tv_drug_name, 4);
    sViewsWithIds.put(R.id.tv_drug_content, 5);
    sViewsWithIds.put(R.id.iv_show_item, 6);
    sViewsWithIds.put(R.id.rl_view, 7);
    sViewsWithIds.put(R.id.line_view, 8);
    sViewsWithIds.put(R.id.iv_icon, 9);
    sViewsWithIds.put(R.id.tv_icon_name, 10);
    sViewsWithIds.put(R.id.ll_item, 11);
    sViewsWithIds.put(R.id.rl_frequency, 12);
    sViewsWithIds.put(R.id.tv_frequency, 13);
    sViewsWithIds.put(R.id.rl_dosage, 14);
    sViewsWithIds.put(R.id.tv_dosage, 15);
    sViewsWithIds.put(R.id.rl_method, 16);
    sViewsWithIds.put(R.id.tv_method, 17);
    sViewsWithIds.put(R.id.rl_days_num, 18);
    sViewsWithIds.put(R.id.tv_days_num, 19);
    sViewsWithIds.put(R.id.rl_start_time, 20);
    sViewsWithIds.put(R.id.tv_start_time, 21);
    sViewsWithIds.put(R.id.iv_start_time, 22);
    sViewsWithIds.put(R.id.remark_parent, 23);
    sViewsWithIds.put(R.id.et_remark, 24);
    sViewsWithIds.put(R.id.iv_clear, 25);
    sViewsWithIds.put(R.id.tv_input_num, 26);
    sViewsWithIds.put(R.id.remove_view, 27);
  }

  public BinderItemPharmacyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 28 is one more than the highest slot, 27, so indexes 0 through 27 each have a cell.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
  }
  private BinderItemPharmacyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Example: R.id.et_remark maps to slot 24, so bindings[24] is cast to CompatTextView and
    // becomes etRemark. If a slot held a view of another class, this cast would throw
    // ClassCastException.
    super(bindingComponent, root, 0
        , (com.widgets.CompatTextView) bindings[24]
        , (com.widgets.ImageView) bindings[25]
        , (com.widgets.ImageView) bindings[2]
        , (com.widgets.ImageView) bindings[9]
        , (com.widgets.ImageView) bindings[1]
        , (com.widgets.ImageView) bindings[6]
        , (com.widgets.ImageView) bindings[22]
        , (android.view.View) bindings[8]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.RelativeLayout) bindings[23]
        , (android.widget.Button) bindings[27]
        , (android.widget.RelativeLayout) bindings[18]
        , (android.widget.RelativeLayout) bindings[14]
        , (android.widget.RelativeLayout) bindings[12]
        , (android.widget.RelativeLayout) bindings[16]
        , (android.widget.RelativeLayout) bindings[20]
        , (android.widget.RelativeLayout) bindings[7]
        , (com.android.jxr.common.widgets.swipemenu.SwipeMenuLayout) bindings[0]
        , (android.widget.LinearLayout) bindings[3]
        , (com.widgets.CompatTextView) bindings[19]
        , (com.widgets.CompatTextView) bindings[15]
        , (com.widgets.CompatTextView) bindings[5]
        , (com.widgets.CompatTextView) bindings[4]
        , (com.widgets.CompatTextView) bindings[13]
        , (com.widgets.CompatTextView) bindings[10]
        , (com.widgets.CompatTextView) bindings[26]
        , (com.widgets.CompatTextView) bindings[17]
        , (com.widgets.CompatTextView) bindings[21]
        );
    // Clears the tag the root carried; setRootTag then stores this binding on the root so it can
    // be recovered from the view later.
    this.swipeMenu.setTag(null);
    setRootTag(root);
    // Marks the binding dirty right away, so a first pass is scheduled even though no variable is
    // ever set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit is enough because nothing is tracked separately; hasPendingBindings treats any
        // nonzero value as pending.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Any variable id is reported as set, yet the value is discarded and no field stores it.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so this never asks for a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // Resetting the flags is the whole pass; no view is written to.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}

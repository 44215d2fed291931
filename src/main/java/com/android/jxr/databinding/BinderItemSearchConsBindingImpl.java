/*
 * Fills the search cons binding with one scan of the inflated tree. Five view ids map to slots 1
 * to 5, the root RelativeLayout takes slot 0, and the private constructor casts each slot into the
 * parent's fields. There are no variables or observed fields, so a dirty flag alone records
 * whether a pass is pending, and executeBindings only clears it.
 */
package com.android.jxr.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.jxr.R;

public class BinderItemSearchConsBindingImpl extends BinderItemSearchConsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_label, 1);
    sViewsWithIds.put(R.id.user_head_view, 2);
    sViewsWithIds.put(R.id.user_name, 3);
    sViewsWithIds.put(R.id.user_state, 4);
    sViewsWithIds.put(R.id.user_subtitle, 5);
  }

  @NonNull
  private final android.widget.RelativeLayout rootLayout;

  public BinderItemSearchConsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 cells cover root slot 0 plus the five listed ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private BinderItemSearchConsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Example: R.id.user_head_view maps to 2, so bindings[2] is cast to RoundedImageView; a view
    // of another class there would throw ClassCastException.
    super(bindingComponent, root, 0
        , (com.widgets.ImageView) bindings[1]
        , (com.makeramen.roundedimageview.RoundedImageView) bindings[2]
        , (com.widgets.CompatTextView) bindings[3]
        , (com.widgets.CompatTextView) bindings[4]
        , (com.widgets.CompatTextView) bindings[5]
        );
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Schedules a first pass at once, and that pass only clears the flag without writing to any
    // view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}

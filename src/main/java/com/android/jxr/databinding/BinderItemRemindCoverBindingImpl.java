/*
 * Builds the remind cover binding from an inflated tree. The ids in the static table map to slots
 * 1 to 4, a single scan fills a five-cell array, and the private constructor hands the cast views
 * to the parent. The root RelativeLayout sits in slot 0 and is kept in a private field. With no
 * variables, the dirty flag is the only state; invalidateAll sets it and executeBindings clears
 * it.
 */
package com.android.jxr.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.jxr.R;

public class BinderItemRemindCoverBindingImpl extends BinderItemRemindCoverBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rl_base, 1);
    sViewsWithIds.put(R.id.tv_label, 2);
    sViewsWithIds.put(R.id.iv_image, 3);
    sViewsWithIds.put(R.id.tv_model_name, 4);
  }

  /**
   * Not exposed by the parent; it is kept here only so its tag can be cleared.
   */
  @NonNull
  private final android.widget.RelativeLayout rootLayout;

  public BinderItemRemindCoverBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 cells cover the root at index 0 plus slots 1 through 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private BinderItemRemindCoverBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Example: R.id.tv_model_name maps to 4, so bindings[4] is cast and becomes tvModelName.
    super(bindingComponent, root, 0
        , (com.widgets.ImageView) bindings[3]
        , (android.widget.RelativeLayout) bindings[1]
        , (com.widgets.CompatTextView) bindings[2]
        , (com.widgets.CompatTextView) bindings[4]
        );
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    // Clears the root's tag before setRootTag records this binding on it.
    this.rootLayout.setTag(null);
    setRootTag(root);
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
      // Any variable id is reported as set, though nothing is stored.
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

/*
 * Binds the kit home layout by mapping name_view and date_view to slots 1 and 2, collecting a
 * three-cell array with the FrameLayout root at 0, and passing the cast views to the parent. There
 * are no variables, so executeBindings only resets the dirty flag that invalidateAll set.
 */
package com.android.jxr.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.jxr.R;

public class BinderKitHomeBindingImpl extends BinderKitHomeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.name_view, 1);
    sViewsWithIds.put(R.id.date_view, 2);
  }

  public BinderKitHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 cells: the root at 0, the name view at 1 and the date view at 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private BinderKitHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Follows the parent constructor's order: bindings[2] becomes dateView, bindings[1] becomes
    // nameView, and bindings[0] becomes the parentView root.
    super(bindingComponent, root, 0
        , (com.widgets.CompatTextView) bindings[2]
        , (com.widgets.CompatTextView) bindings[1]
        , (android.widget.FrameLayout) bindings[0]
        );
    // parentView is the root, so this clears the root's tag before setRootTag stores the binding
    // there.
    this.parentView.setTag(null);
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

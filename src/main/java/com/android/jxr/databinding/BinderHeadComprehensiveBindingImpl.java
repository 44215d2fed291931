/*
 * Hands the title and more text views of its layout to the base binding and binds no data.
 * mapBindings returns three slots: the root at 0, title_view at 1 and more_view at 2. The
 * constructor clears the root's tag, ties the binding to the root and calls invalidateAll, so one
 * rebind that does no work is queued.
 */
package com.android.jxr.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.android.jxr.R;

public class BinderHeadComprehensiveBindingImpl extends BinderHeadComprehensiveBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_view, 1);
        sViewsWithIds.put(R.id.more_view, 2);
    }
    /**
     * All bits stay set until the constructor's invalidateAll replaces the value with 0x1.
     */
    private long mDirtyFlags = -1;

    public BinderHeadComprehensiveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private BinderHeadComprehensiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes moreView first, so slot 2 is passed before slot 1.
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[1]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}

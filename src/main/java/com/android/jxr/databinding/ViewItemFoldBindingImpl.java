/*
 * Shows the health examination project name of an ExaminationProjectVos in the name text of a fold
 * item. setFv stores the object, marks bit 0 and requests a rebind. executeBindings copies and
 * clears the flags under the lock, then sets the text only if bit 0 or bit 1 was dirty. No
 * observable is registered, so changes inside the object appear only after setFv is called again.
 */
package com.android.jxr.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.android.jxr.R;
import com.bean.ExaminationProjectVos;

public class ViewItemFoldBindingImpl extends ViewItemFoldBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only item_layout is listed; nameText at slot 1 has no entry here, and slot 0 is the
        // FrameLayout root.
        sViewsWithIds.put(R.id.item_layout, 2);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ViewItemFoldBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewItemFoldBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (com.widgets.CompatTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags of the two views that mapBindings found by tag rather than by id.
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 (0x2) means a full rebind; it also satisfies the 0x3 check in executeBindings,
            // so the name is set on the first pass even before setFv.
            mDirtyFlags = 0x2L;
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
        // Only variable id 9, the id setFv announces, is handled; an object of another type for
        // that id throws ClassCastException.
        if (9 == variableId) {
            setFv((ExaminationProjectVos) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setFv(@Nullable ExaminationProjectVos fv) {
        this.mFv = fv;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and clearing inside one lock means a setFv arriving during the pass sets a
            // fresh bit and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ExaminationProjectVos fv = mFv;
        // 0x3 covers bit 0 (fv changed) and bit 1 (full invalidate); e.g. after invalidateAll the
        // flags are 0x2, and 0x2 & 0x3 = 0x2, so the text is set, to null when fv is null.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, fv == null ? null : fv.getHealthExaminationProjectName());
        }
    }

    /**
     * All bits set at first; the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fv
        flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Maps the inflated image loop layout into a view array and hands the pager and index text to the
 * base class by slot. Nothing is bound into the views. invalidateAll marks the binding dirty and
 * schedules a rebind, and executeBindings only clears the mark.
 */
package com.android.jxr.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;
import com.android.jxr.R;

public class FragmentDynamicImageLoopBindingImpl extends FragmentDynamicImageLoopBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // image_pager is slot 1 and index_text slot 2, so the constructor passes bindings[1] as
        // the ViewPager2 and bindings[2] as the TextView. The array size of 3 counts the root at
        // 0.
        sViewsWithIds.put(R.id.image_pager, 1);
        sViewsWithIds.put(R.id.index_text, 2);
    }
    private long mDirtyFlags = -1;

    public FragmentDynamicImageLoopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentDynamicImageLoopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ViewPager2) bindings[1], (TextView) bindings[2]);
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
        // Uses the same lock as invalidateAll and hasPendingBindings, so reads and writes of the
        // flag stay visible across threads.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}

/*
 * Binds the tag-adding layout by having mapBindings collect its three id-bearing views into slots
 * 1 to 3 of a four-slot array. The constructor casts them to their widget types and passes them to
 * the base class. It then clears the root's tag and attaches the binding to the root. No variables
 * are bound, so invalidateAll, hasPendingBindings and executeBindings only set, test and clear the
 * dirty flag.
 */
package com.android.jxr.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.android.jxr.R;

public class WindowTagAddBindingImpl extends WindowTagAddBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.close_icon, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }
    /**
     * All bits are set until the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1;

    public WindowTagAddBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private WindowTagAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed as 1, 3, 2 to match the base order of close icon, recycler view, tab
        // layout.
        super(bindingComponent, root, 0, (TextView) bindings[1], (RecyclerView) bindings[3],
                (LinearLayout) bindings[2]);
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

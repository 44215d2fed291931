/*
 * Binds the tag editing layout. mapBindings places six id-bearing views into slots 1 to 6 of a
 * seven-slot array. The constructor casts them and passes them up, clears the root's tag and
 * registers itself on the root. No variables exist, so invalidateAll only sets the dirty flag and
 * requests a rebind, and executeBindings only clears it.
 */
package com.android.jxr.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.android.jxr.R;

public class WindowTagBindingImpl extends WindowTagBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.root_layout, 1);
        sViewsWithIds.put(R.id.cancel, 2);
        sViewsWithIds.put(R.id.complete, 3);
        sViewsWithIds.put(R.id.edit_text, 4);
        sViewsWithIds.put(R.id.count, 5);
        sViewsWithIds.put(R.id.close_icon, 6);
    }
    private long mDirtyFlags = -1;

    public WindowTagBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private WindowTagBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is the base's alphabetical one: cancel, close icon, complete, count, edit
        // text, root layout. So the slots read 2, 6, 3, 5, 4, 1. The EditText or LinearLayout cast
        // fails if the layout uses another type there.
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[6],
                (TextView) bindings[3], (TextView) bindings[5], (EditText) bindings[4],
                (LinearLayout) bindings[1]);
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

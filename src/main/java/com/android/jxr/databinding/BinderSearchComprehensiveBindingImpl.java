/*
 * Binds a user search result layout with five views that have ids. The constructor maps the tree,
 * stores the views through the base class, clears the root tag and queues a rebind.
 * executeBindings only resets the dirty flag, since no variable feeds the layout.
 */
package com.android.jxr.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.android.jxr.R;

public class BinderSearchComprehensiveBindingImpl extends BinderSearchComprehensiveBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots follow the id order here: head view 1, name 2, tag 3, hospital 4 and department 5.
        // The root takes slot 0, so there are six slots in all.
        sViewsWithIds.put(R.id.user_head_view, 1);
        sViewsWithIds.put(R.id.user_name, 2);
        sViewsWithIds.put(R.id.user_tag, 3);
        sViewsWithIds.put(R.id.user_hospital, 4);
        sViewsWithIds.put(R.id.user_department, 5);
    }
    /**
     * Every bit is set at first; the constructor's invalidateAll then narrows it to 0x1 until the
     * first rebind clears it.
     */
    private long mDirtyFlags = -1;

    public BinderSearchComprehensiveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private BinderSearchComprehensiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor lists department first, so slot 5 comes first and slot 3 (user_tag)
        // comes last.
        super(bindingComponent, root, 0, (TextView) bindings[5], (ImageView) bindings[1],
                (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[3]);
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

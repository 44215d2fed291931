/*
 * Binds a string to the single TextView that is the layout's root. setTimeText stores the value,
 * sets flag 0x1, notifies property 26 and schedules a rebind, while invalidateAll sets 0x2.
 * executeBindings clears the flags and writes the text.
 */
package com.android.jxr.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class BinderChatTimeBindingImpl extends BinderChatTimeBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * This is null because no view is looked up by id. The only binding is the root at slot 0, so
     * mapBindings gets size 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final TextView mboundView0;
    private long mDirtyFlags = -1;

    public BinderChatTimeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private BinderChatTimeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The root itself is the TextView, so this cast fails if the layout's root is any other
        // view type.
        mboundView0 = (TextView) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        // Only variable id 26 is accepted. Other ids return false and leave the text unchanged.
        if (26 != variableId) {
            return false;
        }
        setTimeText((String) variable);
        return true;
    }

    @Override
    public void setTimeText(@Nullable String timeText) {
        mTimeText = timeText;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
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
        // This write runs whichever bits were set, so 0x1 from setTimeText and 0x2 from
        // invalidateAll lead to the same update. A null string is passed straight to the adapter.
        TextViewBindingAdapter.setText(mboundView0, mTimeText);
    }
}

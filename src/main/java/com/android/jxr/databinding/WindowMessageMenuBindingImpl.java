/*
 * Builds the menu-window binding. mapBindings walks the inflated root and places each view whose
 * id is in the static table into its slot. The private constructor then hands those slots to the
 * parent in its parameter order. Pending work is tracked in one dirty word, which invalidateAll
 * sets to 1 and executeBindings clears, with nothing else to bind.
 */
package com.android.jxr.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.android.jxr.R;

public class WindowMessageMenuBindingImpl extends WindowMessageMenuBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Thirteen ids take slots 1 to 13, and slot 0 is the root, which is why mapBindings gets a
     * size of 14.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_type_zero, 1);
        sViewsWithIds.put(R.id.add, 2);
        sViewsWithIds.put(R.id.doctor_card, 3);
        sViewsWithIds.put(R.id.account_relevance, 4);
        sViewsWithIds.put(R.id.qr_code, 5);
        sViewsWithIds.put(R.id.mass, 6);
        sViewsWithIds.put(R.id.layout_type_one, 7);
        sViewsWithIds.put(R.id.cut, 8);
        sViewsWithIds.put(R.id.user_info, 9);
        sViewsWithIds.put(R.id.layout_type_two, 10);
        sViewsWithIds.put(R.id.medical_trip, 11);
        sViewsWithIds.put(R.id.use_topic, 12);
        sViewsWithIds.put(R.id.test, 13);
    }
    /**
     * Initialized to -1, with every bit set, before the constructor's invalidateAll narrows it to
     * 1.
     */
    private long mDirtyFlags = -1;

    public WindowMessageMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private WindowMessageMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order, so each index is picked by id: slot 4
        // (account_relevance) goes first and slot 9 (user_info) goes last.
        super(bindingComponent, root, 0, (TextView) bindings[4], (TextView) bindings[2],
                (TextView) bindings[8], (TextView) bindings[3], (LinearLayout) bindings[7],
                (LinearLayout) bindings[10], (LinearLayout) bindings[1], (TextView) bindings[6],
                (TextView) bindings[11], (TextView) bindings[5], (TextView) bindings[13],
                (TextView) bindings[12], (TextView) bindings[9]);
        // Clears the plain tag on the root view itself before setRootTag attaches this binding to
        // it.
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

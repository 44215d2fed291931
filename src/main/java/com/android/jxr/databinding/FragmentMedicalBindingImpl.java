/*
 * Finds the medical list layout's views by id and passes them to the base class, keeping the root
 * LinearLayout aside. No variables or observable fields exist, so the rebind cycle is only
 * bookkeeping. invalidateAll sets bit 0x1 and requests a rebind, executeBindings clears it, and
 * hasPendingBindings is true only in between.
 */
package com.android.jxr.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.jxr.R;

public class FragmentMedicalBindingImpl extends FragmentMedicalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These views receive slots 1 to 8; slot 0 is the root, so mapBindings is asked for 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tip_view, 1);
        sViewsWithIds.put(R.id.date_view, 2);
        sViewsWithIds.put(R.id.date_text, 3);
        sViewsWithIds.put(R.id.all_view, 4);
        sViewsWithIds.put(R.id.reset_view, 5);
        sViewsWithIds.put(R.id.delete_view, 6);
        sViewsWithIds.put(R.id.sort_view, 7);
        sViewsWithIds.put(R.id.recycler_view, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentMedicalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentMedicalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A cast here throws at construction if the layout puts a different widget type under one
        // of these ids.
        super(bindingComponent, root, 0
            , (com.widgets.CompatTextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (com.widgets.CompatTextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        // bindings[0] is the root, so casting it to LinearLayout requires the layout's top element
        // to be one.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the root before setRootTag stores this binding
        // on it.
        this.mboundView0.setTag(null);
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
        // The layout has no variables, so every id is accepted and the value ignored.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no field can report a change; returning false requests no
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Has all bits set until invalidateAll in the constructor replaces the value with 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}

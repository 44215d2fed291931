/*
 * Locates the ten id-bearing views of its layout in one pass and passes them to ActAddBookBinding.
 * The static table gives each view id a slot in the array that mapBindings fills, and slot 0 holds
 * the root. The layout binds no variables or observable fields, so the dirty flag only records
 * whether a rebind is still owed.
 */
package com.android.jxr.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.android.jxr.R;

public class ActAddBookBindingImpl extends ActAddBookBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // View ids take slots 1 to 10 in the order they are listed here. The private constructor
        // reads each view back by its slot number.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_name, 1);
        sViewsWithIds.put(R.id.tv_name_num, 2);
        sViewsWithIds.put(R.id.ll_hospital, 3);
        sViewsWithIds.put(R.id.rl_hos_select, 4);
        sViewsWithIds.put(R.id.tv_hospital, 5);
        sViewsWithIds.put(R.id.rl_data_select, 6);
        sViewsWithIds.put(R.id.tv_date, 7);
        sViewsWithIds.put(R.id.ll_synopsis, 8);
        sViewsWithIds.put(R.id.et_synopsis, 9);
        sViewsWithIds.put(R.id.tv_synopsis_num, 10);
    }

    public ActAddBookBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 11 is root slot 0 plus the ten table slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActAddBookBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field order, not slot order: b comes from slot 1, c from
        // slot 9 and e from slot 6. Adding a view therefore means changing the table, the array
        // size and this list together.
        super(bindingComponent, root, 0
            , (EditText) bindings[1]
            , (EditText) bindings[9]
            , (LinearLayout) bindings[3]
            , (RelativeLayout) bindings[6]
            , (LinearLayout) bindings[8]
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[10]
            );
        ((View) bindings[0]).setTag(null);
        // Attaches this binding to the root view after its original tag was cleared above.
        setRootTag(root);
        // Runs last, once every field is assigned, so the first scheduled executeBindings sees a
        // fully built object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 is the only flag used, because there is nothing to bind per variable; any
            // nonzero value means a rebind is pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true for any variableId or value, including null.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The only binding work is clearing the flags; hasPendingBindings then reports false until
        // invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts as -1, with every bit set. This initializer runs after the ViewDataBinding
     * constructor and before the constructor body, so invalidateAll later narrows the value to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}

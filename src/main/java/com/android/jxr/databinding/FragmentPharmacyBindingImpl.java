/*
 * Binds the pharmacy layout's views by resource id and evaluates no data expressions. mapBindings
 * fills a twelve-slot array from the root, the private constructor casts each slot into the
 * base-class fields, and invalidateAll marks the binding dirty and schedules a rebind.
 * executeBindings only clears mDirtyFlags, and hasPendingBindings reads that same flag under the
 * object's lock.
 */
package com.android.jxr.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.jxr.R;

public class FragmentPharmacyBindingImpl extends FragmentPharmacyBinding {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The slots follow the layout's id order, not the field order: j takes slot 1 and b takes
        // slot 11, while slot 0 stays for the root.
        sViewsWithIds.put(R.id.j, 1);
        sViewsWithIds.put(R.id.d, 2);
        sViewsWithIds.put(R.id.f, 3);
        sViewsWithIds.put(R.id.l, 4);
        sViewsWithIds.put(R.id.e, 5);
        sViewsWithIds.put(R.id.c, 6);
        sViewsWithIds.put(R.id.i, 7);
        sViewsWithIds.put(R.id.h, 8);
        sViewsWithIds.put(R.id.g, 9);
        sViewsWithIds.put(R.id.k, 10);
        sViewsWithIds.put(R.id.b, 11);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentPharmacyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the root in slot 0 plus the eleven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentPharmacyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the base constructor's parameter order, for example b from 11, c from
        // 6 and d from 2. A wrong index throws ClassCastException only when the types differ, so
        // two TextView slots swapped would pass unnoticed.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (com.widgets.CompatTextView) bindings[6]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Marks a pending rebind, which requestRebind then schedules.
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
        // The layout has no variables, so every id is reported as accepted and none is kept.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there are no observed fields, so no change asks for a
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
     * Initialized to all bits set; invalidateAll in the constructor then lowers it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}

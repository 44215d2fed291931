/*
 * Binds the views of the pharmacy details layout by id and evaluates no expressions. The public
 * constructor gets a nine-slot array from mapBindings, and the private one casts the slots into
 * the base fields, registers the binding on the root and calls invalidateAll. That call sets
 * mDirtyFlags and schedules executeBindings, which only clears it again, so hasPendingBindings is
 * true just between the two.
 */
package com.android.jxr.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.jxr.R;

public class FragmentPharmacyDetailsBindingImpl extends FragmentPharmacyDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers 1 to 8 follow layout order: i is 1 and c is 8, and slot 0 belongs to the
        // root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.i, 1);
        sViewsWithIds.put(R.id.e, 2);
        sViewsWithIds.put(R.id.h, 3);
        sViewsWithIds.put(R.id.f, 4);
        sViewsWithIds.put(R.id.d, 5);
        sViewsWithIds.put(R.id.b, 6);
        sViewsWithIds.put(R.id.g, 7);
        sViewsWithIds.put(R.id.c, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentPharmacyDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: one for the root and one for each of the eight ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentPharmacyDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in parameter order, for example b from slot 6, c from 8 and d from 5. A
        // wrong pair such as b and c, both TextViews, would cast without error.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Taken under the lock so that hasPendingBindings sees a consistent value across
            // threads.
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
        // There are no variables, so every id is reported as accepted and nothing is held.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the flag, because no bound expressions exist to evaluate.
            mDirtyFlags = 0;
        }
    }

    /**
     * All bits are set at first, and invalidateAll in the constructor resets this to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}

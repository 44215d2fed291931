/*
 * Binds the kit layout to a KitVM, and its one binding expression points the click listener of the
 * TextView in slot 1 at the model's onSearchClick, or removes it when the model is null. setKvm
 * and invalidateAll each set a dirty bit and request a rebind. executeBindings then takes and
 * clears the bits under the object's lock before deciding whether to reset the listener.
 */
package com.android.jxr.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.jxr.R;
import com.android.jxr.kit.vm.KitVM;

public class FragmentKitBindingImpl extends FragmentKitBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to bindings slots 2 to 9. Slots 0 and 1, the root LinearLayout and the
        // bound TextView, have no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab1, 2);
        sViewsWithIds.put(R.id.view1, 3);
        sViewsWithIds.put(R.id.tab2, 4);
        sViewsWithIds.put(R.id.view2, 5);
        sViewsWithIds.put(R.id.tab3, 6);
        sViewsWithIds.put(R.id.view3, 7);
        sViewsWithIds.put(R.id.content_layout, 8);
        sViewsWithIds.put(R.id.recycler_view, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public FragmentKitBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentKitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable fields are watched, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[8]
            , (com.common.RefreshRecyclerView) bindings[9]
            , (com.widgets.CompatTextView) bindings[2]
            , (com.widgets.CompatTextView) bindings[4]
            , (com.widgets.CompatTextView) bindings[6]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 (0x2) stands for a full refresh, and it falls inside the 0x3 mask checked in
            // executeBindings.
            mDirtyFlags = 0x2L;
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
        // Only variable id 19 is accepted; any other id returns false, so the caller knows it was
        // not set.
        if (19 == variableId) {
            setKvm((KitVM) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setKvm(@Nullable KitVM kvm) {
        this.mKvm = kvm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        // Bit 0 is set before the rebind request, so the next executeBindings sees the new model.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        KitVM kvm = mKvm;
        // For example, after setKvm the flags are 0x1, and 0x1 & 0x3 is non-zero, so the listener
        // is rebuilt. A method reference is made only when kvm is not null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setOnClickListener(kvm == null ? null : kvm::onSearchClick);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kvm
        flag 1 (0x2L): null
    flag mapping end*/
}

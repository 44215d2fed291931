/*
 * Binds a layout whose two text views get click listeners bound to AccountVm's onCloseClick and
 * onConfirmClick. Setting the model through setAVm or setVariable sets a dirty bit and requests a
 * rebind. executeBindings then reads mAVm and installs or removes both listeners.
 */
package com.android.jxr.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.android.jxr.R;
import com.android.jxr.message.vm.AccountVm;

public class WindowAccountBindingImpl extends WindowAccountBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Only the icon and the list are found by id, at slots 3 and 4. Slots 1 and 2 are tagged text
     * views and slot 0 is the root, so mapBindings needs 5 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.hospital_icon, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    /**
     * Bit 0x1 marks a new view model and bit 0x2 a full invalidation. The value starts with all
     * bits set, so the binding is pending until the first pass.
     */
    private long mDirtyFlags = -1;

    public WindowAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private WindowAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[3], (RecyclerView) bindings[4]);
        mboundView1 = (TextView) bindings[1];
        mboundView2 = (TextView) bindings[2];
        root.setTag(null);
        mboundView1.setTag(null);
        mboundView2.setTag(null);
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
        // Only variable id 1 is accepted; any other id returns false and nothing is stored. For id
        // 1, a value that is not an AccountVm makes the cast throw.
        if (1 != variableId) {
            return false;
        }
        setAVm((AccountVm) variable);
        return true;
    }

    @Override
    public void setAVm(@Nullable AccountVm aVm) {
        mAVm = aVm;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
        // The model is read after the flags are cleared, so a later setAVm sets a new bit and
        // causes another pass. A null model removes both listeners.
        AccountVm vm = mAVm;
        mboundView1.setOnClickListener(vm != null ? vm::onCloseClick : null);
        mboundView2.setOnClickListener(vm != null ? vm::onConfirmClick : null);
    }
}

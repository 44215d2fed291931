/*
 * Binds a chat history screen to a ChatHistoryVM. Two views get click handlers from the model, and
 * one of them hides while the model's searchActive field is true. setChVm, or a change in
 * searchActive, sets dirty bits and requests a rebind. executeBindings snapshots and clears the
 * bits, re-registers the observer, rewires the listeners only for a new model or a full
 * invalidation, and always recomputes visibility.
 */
package com.android.jxr.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import com.android.jxr.R;
import com.android.jxr.message.vm.ChatHistoryVM;
import com.common.RefreshRecyclerView;

public class FragmentCharHistoryBindingImpl extends FragmentCharHistoryBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 and 2 are not listed here; they hold the two views that executeBindings drives.
        // Slot 0 is the root, for six slots in all.
        sViewsWithIds.put(R.id.back_icon, 3);
        sViewsWithIds.put(R.id.title_text, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
    }
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    /**
     * Bit 0x1 marks a searchActive change, 0x2 a new model and 0x4 a full invalidation.
     */
    private long mDirtyFlags = -1;

    public FragmentCharHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentCharHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (TextView) bindings[3], (RefreshRecyclerView) bindings[5],
                (TextView) bindings[4]);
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
            mDirtyFlags = 0x4L;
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
        // Id 4 is the only variable accepted here. Any other id returns false, so the caller knows
        // the value was not consumed.
        if (4 != variableId) {
            return false;
        }
        setChVm((ChatHistoryVM) variable);
        return true;
    }

    @Override
    public void setChVm(@Nullable ChatHistoryVM chVm) {
        mChVm = chVm;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only observer slot 0, which holds searchActive, is registered. Returning true after
        // setting bit 0x1 lets the base class rebind.
        if (localFieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChatHistoryVM vm = mChVm;
        ObservableField<Boolean> searchActive = vm != null ? vm.getSearchActive() : null;
        // Re-registering on every pass moves the observer to the current model's field, or drops
        // it when the model is null.
        updateRegistration(0, searchActive);
        // For example, invalidateAll leaves 0x4, and 0x4 & 0x6 is nonzero, so the listeners are
        // set. A searchActive change alone leaves 0x1, and 0x1 & 0x6 is 0, so only the visibility
        // below is redone.
        if ((dirtyFlags & 0x6L) != 0) {
            mboundView1.setOnClickListener(vm != null ? vm::onSearchClick : null);
            mboundView2.setOnClickListener(vm != null ? vm::onTimeClick : null);
        }
        // A null field or a null value counts as inactive, which keeps the view visible.
        boolean active = searchActive != null && Boolean.TRUE.equals(searchActive.get());
        mboundView1.setVisibility(active ? View.GONE : View.VISIBLE);
    }
}

/*
 * Connects six views of its layout to the base binding's fields and performs no data binding.
 * mapBindings builds a seven-slot array, with the root in slot 0 and the six id-mapped views in
 * slots 1 to 6. The private constructor passes them up, clears the root's tag, registers the
 * binding on the root and schedules one rebind through invalidateAll, which only clears the dirty
 * flags.
 */
package com.android.jxr.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.android.jxr.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class BinderDoctorFriendBindingImpl extends BinderDoctorFriendBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.user_head_view, 1);
        sViewsWithIds.put(R.id.user_name, 2);
        sViewsWithIds.put(R.id.user_subtitle, 3);
        sViewsWithIds.put(R.id.user_hospital, 4);
        sViewsWithIds.put(R.id.bt_apply_status, 5);
        sViewsWithIds.put(R.id.apply_status_text, 6);
    }
    private long mDirtyFlags = -1;

    public BinderDoctorFriendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private BinderDoctorFriendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the base constructor's parameters: apply_status_text is
        // slot 6 and goes first, bt_apply_status (slot 5) goes second, user_head_view (slot 1)
        // goes third, and so on.
        super(bindingComponent, root, 0, (TextView) bindings[6], (TextView) bindings[5],
                (RoundedImageView) bindings[1], (TextView) bindings[4], (TextView) bindings[2],
                (TextView) bindings[3]);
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
        // Accepts any id and value without keeping them; there is no variable field.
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

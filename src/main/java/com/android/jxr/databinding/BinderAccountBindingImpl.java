/*
 * Maps seven view slots, keeps the two text views at slots 1 and 2, which are found by tag rather
 * than id, and gives the four id-tagged views to the parent holder. setDub stores the bean, raises
 * flag 0x1 and schedules a rebind, while invalidateAll raises 0x2. executeBindings copies and
 * clears the flags under the lock, then refreshes both texts when either bit was set.
 */
package com.android.jxr.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.android.jxr.R;
import com.bean.DoctorUserBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.widgets.CompatTextView;

/**
 * Writes the professional line and the phone of mDub (variable 7) into the two tagged text views.
 */
public class BinderAccountBindingImpl extends BinderAccountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Id-tagged views start at slot 3 because slots 1 and 2 go to the text views that the
        // layout binds data into.
        sViewsWithIds.put(R.id.parent_view, 3);
        sViewsWithIds.put(R.id.avatar_view, 4);
        sViewsWithIds.put(R.id.status_view, 5);
        sViewsWithIds.put(R.id.remove_view, 6);
    }
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;

    public BinderAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BinderAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RoundedImageView) bindings[4]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[6]
            , (CompatTextView) bindings[5]
            );
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only 0x2 is set here, which leaves 0x1 to mean a new bean. Both bits fall inside the
            // 0x3 mask tested in executeBindings.
            mDirtyFlags = 0x2L;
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
        // Other ids return false, so the caller knows this binding has no such variable.
        if (7 == variableId) {
            setDub((DoctorUserBean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setDub(@Nullable DoctorUserBean dub) {
        // The field is written before the flag is raised, so the rebind that follows reads the new
        // bean.
        this.mDub = dub;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and reset under the lock, so a setDub that arrives during the
            // update sets them again and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DoctorUserBean dub = mDub;
        // Example: after only setDub the copy is 0x1, and 0x1 & 0x3 is nonzero, so both texts
        // update. A null bean writes null to both views.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, dub == null ? null : dub.getProfessional());
            TextViewBindingAdapter.setText(this.mboundView2, dub == null ? null : dub.getCellPhone());
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Shows a DoctorUserBean in four text views. setDub, or setVariable with id 7, stores the bean and
 * requests a rebind, and executeBindings later writes its getName, getDRemark, getDTube and
 * getPositionName values into those views. Two dirty bits are used: 0x1 for a new bean and 0x2 for
 * invalidateAll, and hasPendingBindings is true while either is set. A null bean sets all four
 * texts to null.
 */
package com.android.jxr.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.android.jxr.R;
import com.bean.DoctorUserBean;
import com.makeramen.roundedimageview.RoundedImageView;

public class BinderContactBindingImpl extends BinderContactBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only slot 5 is found by id; mapBindings fills slots 1 to 4 from the layout's binding
        // tags, which the constructor clears below.
        sViewsWithIds.put(R.id.user_head_view, 5);
    }
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    private long mDirtyFlags = -1;

    public BinderContactBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private BinderContactBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[4], (RoundedImageView) bindings[5]);
        mboundView1 = (TextView) bindings[1];
        mboundView2 = (TextView) bindings[2];
        mboundView3 = (TextView) bindings[3];
        root.setTag(null);
        mboundView1.setTag(null);
        mboundView2.setTag(null);
        mboundView3.setTag(null);
        doctorOnlyView.setTag(null);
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
        // Only variable id 7 is taken; any other id returns false and leaves the bean unchanged.
        if (7 != variableId) {
            return false;
        }
        setDub((DoctorUserBean) variable);
        return true;
    }

    @Override
    public void setDub(@Nullable DoctorUserBean dub) {
        mDub = dub;
        synchronized (this) {
            // ORs in bit 0x1 so that a pending 0x2 from invalidateAll survives; for example 0x2
            // becomes 0x3, and executeBindings then resets it to 0.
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Every bit leads to the same full rebind, so the flags are not tested; the bean is read
        // once into a local after the flags are cleared.
        DoctorUserBean dub = mDub;
        TextViewBindingAdapter.setText(mboundView1, dub != null ? dub.getName() : null);
        TextViewBindingAdapter.setText(mboundView2, dub != null ? dub.getDRemark() : null);
        TextViewBindingAdapter.setText(mboundView3, dub != null ? dub.getDTube() : null);
        TextViewBindingAdapter.setText(doctorOnlyView, dub != null ? dub.getPositionName() : null);
    }
}

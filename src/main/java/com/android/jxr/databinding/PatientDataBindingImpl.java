/*
 * Binds the patient card layout without expressions. The constructor maps five id-mapped views,
 * passes them to the base in its parameter order and queues one pass. The dirty flag is only a
 * pending marker that executeBindings resets.
 */
package com.android.jxr.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.android.jxr.R;

public class PatientDataBindingImpl extends PatientDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.card_view, 1);
        sViewsWithIds.put(R.id.patient_name, 2);
        sViewsWithIds.put(R.id.patient_info, 3);
        sViewsWithIds.put(R.id.close_btn, 4);
        sViewsWithIds.put(R.id.send_btn, 5);
    }
    /**
     * Starts at -1, all bits set; the constructor's invalidateAll sets it to 0x1.
     */
    private long mDirtyFlags = -1;

    public PatientDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PatientDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map as cardView 1, patientName 2, patientInfo 3, closeBtn 4 and sendBtn 5; the
        // base expects closeBtn second, so slot 4 comes before slots 3 and 2 here.
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (TextView) bindings[4], (TextView) bindings[3],
                (TextView) bindings[2], (TextView) bindings[5]);
        // Clears the root's tag once mapBindings has read it.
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
        // Returns true for every id and keeps nothing.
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

/*
 * Collects seven id-bearing views through one mapBindings pass and passes them to
 * ActDiaryCoverBinding. Because the field names differ from the view ids, the private constructor
 * is the only place that links the two, for example tabDefault to tv_status_default. The flag
 * cycle only records whether a rebind is owed, since nothing is bound.
 */
package com.android.jxr.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.android.jxr.R;

public class ActDiaryCoverBindingImpl extends ActDiaryCoverBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots follow the listing order from 1 to 7: tip_view 1, the three tv_status views 2 to
        // 4, cover_list 5, hospital_cover 6 and iv_cover_user 7.
        sViewsWithIds.put(R.id.tip_view, 1);
        sViewsWithIds.put(R.id.tv_status_default, 2);
        sViewsWithIds.put(R.id.tv_status_hospital, 3);
        sViewsWithIds.put(R.id.tv_status_user, 4);
        sViewsWithIds.put(R.id.cover_list, 5);
        sViewsWithIds.put(R.id.hospital_cover, 6);
        sViewsWithIds.put(R.id.iv_cover_user, 7);
    }

    public ActDiaryCoverBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 8 is the seven table slots plus root slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActDiaryCoverBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // coverList comes from slot 5, tabDefault from slot 2, tipView from slot 1 and userCover
        // from slot 7. Reordering the table without updating these indices would hand a view to
        // the wrong field, or make a cast fail.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[5]
            , (ImageView) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (ImageView) bindings[7]
            );
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view after the root's plain tag is cleared.
        setRootTag(root);
        // Requests the first rebind once all seven fields are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 1 is used, so any nonzero value means pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true from construction until the scheduled executeBindings clears the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and value and keeps nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions exist, so this step only resets the flags.
            mDirtyFlags = 0;
        }
    }

    /**
     * All 64 bits start set, and the constructor's invalidateAll replaces this with 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}

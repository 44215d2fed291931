/*
 * Looks up seven views by id, casts them into WindowAlbumBinding's fields, and runs an empty
 * binding cycle, because the layout declares no variables and observes no fields. Each rebind only
 * resets the dirty flag, so the id-to-slot table and the matching casts carry all the logic.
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
import com.android.jxr.R;
import com.common.RefreshRecyclerView;

public class WindowAlbumBindingImpl extends WindowAlbumBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 7 are assigned here and slot 0 is the root, so mapBindings is sized 8.
        // Changing a slot here means changing the matching cast below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_icon, 1);
        sViewsWithIds.put(R.id.name_parent_view, 2);
        sViewsWithIds.put(R.id.album_name_view, 3);
        sViewsWithIds.put(R.id.count_view, 4);
        sViewsWithIds.put(R.id.album_collect_view, 5);
        sViewsWithIds.put(R.id.album_recycler, 6);
        sViewsWithIds.put(R.id.empty_view, 7);
    }

    public WindowAlbumBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private WindowAlbumBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts are reordered to the constructor's parameter order. For example,
        // R.id.album_collect_view is slot 5, so bindings[5] becomes albumCollectView, the first
        // view parameter.
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (RefreshRecyclerView) bindings[6]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
        // No variables exist here; any id is ignored and true is returned.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}

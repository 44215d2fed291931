/*
 * Binds the shared title bar layout, handing its ten id-mapped views to the base class and binding
 * no data. mapBindings fills an eleven-slot array, with the root at slot 0 and the views at slots
 * 1 to 10 as listed in sViewsWithIds. The constructor casts them into the base's parameter order,
 * clears the root tag and queues one pass. executeBindings only resets the pending flag.
 */
package com.android.jxr.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.android.jxr.R;
import com.widgets.CompatTextView;
import com.widgets.ImageView;

public class ViewCommonTitleBindingImpl extends ViewCommonTitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each slot number here must match the index cast for that view in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.place_view, 1);
        sViewsWithIds.put(R.id.title_bg_view, 2);
        sViewsWithIds.put(R.id.title_back_icon, 3);
        sViewsWithIds.put(R.id.web_close_icon, 4);
        sViewsWithIds.put(R.id.title_left_text, 5);
        sViewsWithIds.put(R.id.logo_icon, 6);
        sViewsWithIds.put(R.id.title_text_view, 7);
        sViewsWithIds.put(R.id.title_right_text, 8);
        sViewsWithIds.put(R.id.title_right_icon, 9);
        sViewsWithIds.put(R.id.common_title_divider, 10);
    }

    public ViewCommonTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ViewCommonTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base parameter order differs from slot order: e.g. the first argument is slot 10
        // (common_title_divider) and the second is slot 6 (logo_icon).
        super(bindingComponent, root, 0
            , (View) bindings[10]
            , (ImageView) bindings[6]
            , (View) bindings[1]
            , (ImageView) bindings[3]
            , (RelativeLayout) bindings[2]
            , (CompatTextView) bindings[5]
            , (ImageView) bindings[9]
            , (CompatTextView) bindings[8]
            , (CompatTextView) bindings[7]
            , (ImageView) bindings[4]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0 is the only flag in use.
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
        // Ignores both arguments and reports every id as handled.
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

    /**
     * All bits set until the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Finds the ten id-tagged views of the main layout with mapBindings, casts each to its type and
 * hands them to the parent holder in its parameter order. No variables exist, so executeBindings
 * only clears the dirty flags set by invalidateAll and by the initial all-ones value.
 */
package com.android.jxr.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.android.jxr.R;
import com.android.jxr.common.widgets.DrawableTextView;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers run from 1 to 10. mapBindings is asked for 11 slots so that slot 0 can hold
        // the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.home_main_container, 1);
        sViewsWithIds.put(R.id.home_divider_view, 2);
        sViewsWithIds.put(R.id.home_bar_view, 3);
        sViewsWithIds.put(R.id.home_tab_one, 4);
        sViewsWithIds.put(R.id.unread_tab_one, 5);
        sViewsWithIds.put(R.id.home_tab_two, 6);
        sViewsWithIds.put(R.id.home_tab_three, 7);
        sViewsWithIds.put(R.id.home_tab_four, 8);
        sViewsWithIds.put(R.id.unread_tab_four, 9);
        sViewsWithIds.put(R.id.home_tab_five, 10);
    }

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view found in its slot, or construction fails with a
        // ClassCastException. For example, homeTabFive comes from slot 10 and unreadTabOne from
        // slot 5.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[3]
            , (View) bindings[2]
            , (FrameLayout) bindings[1]
            , (DrawableTextView) bindings[10]
            , (DrawableTextView) bindings[8]
            , (DrawableTextView) bindings[4]
            , (DrawableTextView) bindings[7]
            , (DrawableTextView) bindings[6]
            , (TextView) bindings[9]
            , (TextView) bindings[5]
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
        // Accepts any id without storing anything.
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
     * Declared last but still initialized before the constructor body runs, since field
     * initializers execute right after super returns. invalidateAll then replaces the all-ones
     * value with 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Looks up the medical details views by id and binds nothing more. mapBindings fills sixteen
 * slots, with the root at 0 and the fifteen views with ids at 1 to 15. The constructor casts them
 * into the base class, clears the root's tag and calls invalidateAll. With no variables or
 * observables, executeBindings only clears the single dirty bit, so hasPendingBindings is true
 * only between an invalidation and that pass.
 */
package com.android.jxr.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.jxr.R;

public class FragmentMedicalDetailsBindingImpl extends FragmentMedicalDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The slot numbers are the indexes the constructor reads. For example, R.id.calendar_view
        // lands in slot 7, which becomes calendarView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_layout, 1);
        sViewsWithIds.put(R.id.avatar_view, 2);
        sViewsWithIds.put(R.id.name_view, 3);
        sViewsWithIds.put(R.id.im_layout, 4);
        sViewsWithIds.put(R.id.im_button, 5);
        sViewsWithIds.put(R.id.calendar_layout, 6);
        sViewsWithIds.put(R.id.calendar_view, 7);
        sViewsWithIds.put(R.id.date_layout, 8);
        sViewsWithIds.put(R.id.date_view, 9);
        sViewsWithIds.put(R.id.time_view, 10);
        sViewsWithIds.put(R.id.expand_all_button, 11);
        sViewsWithIds.put(R.id.refresh_layout, 12);
        sViewsWithIds.put(R.id.scroll_layout, 13);
        sViewsWithIds.put(R.id.empty_view, 14);
        sViewsWithIds.put(R.id.content_layout, 15);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentMedicalDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 16 slots: the highest id slot, 15, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentMedicalDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the base constructor's parameters, not the slot numbers. So
        // bindings[2] comes first as avatarView, and bindings[15] comes fourth as contentLayout.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (com.widgets.calendar.CalendarView) bindings[7]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (com.widgets.CompatTextView) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (com.widgets.CompatTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[12]
            , (androidx.core.widget.NestedScrollView) bindings[13]
            , (android.widget.TextView) bindings[10]
            );
        // The root must be a LinearLayout, or this cast throws.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit is enough because no field or variable needs its own; any nonzero value
            // means work is pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is declared, so every id is answered true and the value dropped.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registrations, no field event reaches this method; returning false asks for no
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with all bits set and is replaced by 0x1 in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}

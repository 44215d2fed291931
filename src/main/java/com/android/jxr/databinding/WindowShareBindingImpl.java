/*
 * Binds the share window's layout. The constructor has the data binding library's mapBindings walk
 * the inflated view tree and collect the fifteen id-bearing views into a 16-slot array, then casts
 * each slot and hands it to the base class. No variables or observable fields are used, so the
 * dirty flag is the only state. invalidateAll sets it and schedules a rebind, executeBindings
 * clears it, and hasPendingBindings reports whether it is still set; a rebind changes no view.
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

public class WindowShareBindingImpl extends WindowShareBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; the ids use slots 1 to 15 and slot 0 is
     * not in this map, so mapBindings is asked for 16 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_layout, 1);
        sViewsWithIds.put(R.id.title_view, 2);
        sViewsWithIds.put(R.id.we_chat, 3);
        sViewsWithIds.put(R.id.circle, 4);
        sViewsWithIds.put(R.id.weibo, 5);
        sViewsWithIds.put(R.id.qq, 6);
        sViewsWithIds.put(R.id.q_zone, 7);
        sViewsWithIds.put(R.id.video_layout, 8);
        sViewsWithIds.put(R.id.attention_view, 9);
        sViewsWithIds.put(R.id.collect_view, 10);
        sViewsWithIds.put(R.id.inform_view, 11);
        sViewsWithIds.put(R.id.web_layout, 12);
        sViewsWithIds.put(R.id.copy_view, 13);
        sViewsWithIds.put(R.id.flush_view, 14);
        sViewsWithIds.put(R.id.cancel_icon, 15);
    }
    /**
     * -1 sets every bit, so hasPendingBindings is true from the start until executeBindings runs,
     * and the constructor's invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1;

    public WindowShareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private WindowShareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the alphabetical order of the ids, not slot order: attention_view (slot
        // 9) comes first and cancel_icon (slot 15) second. A view whose type differs from its cast
        // throws ClassCastException here.
        super(bindingComponent, root, 0, (TextView) bindings[9], (TextView) bindings[15],
                (TextView) bindings[4], (TextView) bindings[10], (TextView) bindings[13],
                (TextView) bindings[14], (TextView) bindings[11], (TextView) bindings[7],
                (TextView) bindings[6], (LinearLayout) bindings[1], (TextView) bindings[2],
                (LinearLayout) bindings[8], (TextView) bindings[3], (LinearLayout) bindings[12],
                (TextView) bindings[5]);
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

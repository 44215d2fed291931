/*
 * Builds ActWriteDiaryBinding by mapping twenty-eight view ids to array slots 1 to 28, letting
 * mapBindings fill that array from the root, and casting each slot into the field the parent
 * expects. The table lists the ids in one order, while the parent's constructor takes them
 * alphabetically by field name, so the index list in the private constructor is the only link
 * between the two. No variables or observable fields exist, so invalidateAll, hasPendingBindings
 * and executeBindings only track whether a rebind is pending.
 */
package com.android.jxr.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.MultiTypeRecyclerView;
import androidx.recyclerview.widget.RecyclerView;
import com.android.jxr.R;
import com.widgets.CompatEditText;

public class ActWriteDiaryBindingImpl extends ActWriteDiaryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow listing order: tv_cancel is 1 and complete is 28. Inserting an id in
        // the middle shifts every later slot, and all of them must then change in the constructor
        // too.
        sViewsWithIds.put(R.id.tv_cancel, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_issue, 3);
        sViewsWithIds.put(R.id.et_title, 4);
        sViewsWithIds.put(R.id.tv_title_num, 5);
        sViewsWithIds.put(R.id.et_content, 6);
        sViewsWithIds.put(R.id.tv_content_num, 7);
        sViewsWithIds.put(R.id.rv_talk_about, 8);
        sViewsWithIds.put(R.id.rv_image, 9);
        sViewsWithIds.put(R.id.ll_options, 10);
        sViewsWithIds.put(R.id.rl_data_select, 11);
        sViewsWithIds.put(R.id.tv_date, 12);
        sViewsWithIds.put(R.id.rl_moon_select, 13);
        sViewsWithIds.put(R.id.iv_moon, 14);
        sViewsWithIds.put(R.id.tv_moon, 15);
        sViewsWithIds.put(R.id.rl_place_select, 16);
        sViewsWithIds.put(R.id.tv_place, 17);
        sViewsWithIds.put(R.id.rl_moments_select, 18);
        sViewsWithIds.put(R.id.iv_moments, 19);
        sViewsWithIds.put(R.id.tv_moments, 20);
        sViewsWithIds.put(R.id.rl_permission_select, 21);
        sViewsWithIds.put(R.id.tv_permission, 22);
        sViewsWithIds.put(R.id.rl_tools, 23);
        sViewsWithIds.put(R.id.tag, 24);
        sViewsWithIds.put(R.id.emoji, 25);
        sViewsWithIds.put(R.id.size, 26);
        sViewsWithIds.put(R.id.add_view, 27);
        sViewsWithIds.put(R.id.complete, 28);
    }

    public ActWriteDiaryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 29 is the twenty-eight table slots plus root slot 0. It must stay one
        // greater than the highest slot number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActWriteDiaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices follow the parent's argument order. For example, addView comes from slot 27,
        // complete from 28, etContent from 6 and tvCancel from 1. A wrong index hands a view to
        // the wrong field, or throws ClassCastException if the types differ.
        super(bindingComponent, root, 0
            , (TextView) bindings[27]
            , (TextView) bindings[28]
            , (TextView) bindings[25]
            , (CompatEditText) bindings[6]
            , (EditText) bindings[4]
            , (ImageView) bindings[19]
            , (ImageView) bindings[14]
            , (LinearLayout) bindings[10]
            , (RelativeLayout) bindings[11]
            , (RelativeLayout) bindings[18]
            , (RelativeLayout) bindings[13]
            , (RelativeLayout) bindings[21]
            , (RelativeLayout) bindings[16]
            , (LinearLayout) bindings[23]
            , (MultiTypeRecyclerView) bindings[9]
            , (RecyclerView) bindings[8]
            , (TextView) bindings[26]
            , (TextView) bindings[24]
            , (TextView) bindings[1]
            , (TextView) bindings[7]
            , (TextView) bindings[12]
            , (TextView) bindings[3]
            , (TextView) bindings[20]
            , (TextView) bindings[15]
            , (TextView) bindings[22]
            , (TextView) bindings[17]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            );
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view after the plain tag on slot 0 has been cleared.
        setRootTag(root);
        // Requested last, so the scheduled executeBindings sees all twenty-eight fields already
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One flag bit is enough, because no per-variable bits are needed.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the flags, and true again after
            // each invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variableId and value, null included, without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, so no field change ever schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The bind step consists only of this reset, since the layout declares no expressions.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts as all ones. It is assigned after the ViewDataBinding constructor and before this
     * constructor's body, so invalidateAll then sets it to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}

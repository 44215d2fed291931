/*
 * Wires fragment_test to its abstract binding. The static table gives seventeen view ids their
 * slots, and mapBindings fills an eighteen-element array from the root. The private constructor
 * casts each slot into the superclass's alphabetical parameter list, keeping slot 0, a
 * NestedScrollView, as the root. The layout declares no variables, so rebinding only sets and
 * clears one dirty bit.
 */
package com.android.jxr.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.jxr.R;

public class FragmentTestBindingImpl extends FragmentTestBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow the layout's own order, starting with parent_view at 1 just inside the
        // scrolling root. Note that piker3 takes slot 14 before piker2 at 15.
        sViewsWithIds.put(R.id.parent_view, 1);
        sViewsWithIds.put(R.id.custom_progressbar, 2);
        sViewsWithIds.put(R.id.click_progress_anim, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
        sViewsWithIds.put(R.id.click_progress_anim1, 5);
        sViewsWithIds.put(R.id.text_view, 6);
        sViewsWithIds.put(R.id.wave_view, 7);
        sViewsWithIds.put(R.id.anim1, 8);
        sViewsWithIds.put(R.id.anim2, 9);
        sViewsWithIds.put(R.id.edit_text, 10);
        sViewsWithIds.put(R.id.selectView, 11);
        sViewsWithIds.put(R.id.diaryView, 12);
        sViewsWithIds.put(R.id.funView, 13);
        sViewsWithIds.put(R.id.piker3, 14);
        sViewsWithIds.put(R.id.piker2, 15);
        sViewsWithIds.put(R.id.editWindow, 16);
        sViewsWithIds.put(R.id.rv, 17);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentTestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the highest slot, 17 for rv, plus the root slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentTestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, the first argument, anim1, comes from slot 8 and is cast to ImageView,
        // while customProgressbar comes from slot 2 and progressBar from slot 4. Each cast fails
        // at runtime if the layout's view has another type.
        super(bindingComponent, root, 0
            , (com.widgets.ImageView) bindings[8]
            , (com.widgets.CompatTextView) bindings[9]
            , (com.widgets.CompatTextView) bindings[3]
            , (com.widgets.CompatTextView) bindings[5]
            , (com.android.jxr.journey.widget.progress.CustomGapProgressBar) bindings[2]
            , (com.widgets.CompatTextView) bindings[12]
            , (com.widgets.CompatEditText) bindings[10]
            , (com.widgets.CompatTextView) bindings[16]
            , (com.widgets.CompatTextView) bindings[13]
            , (android.widget.LinearLayout) bindings[1]
            , (com.widgets.CompatTextView) bindings[15]
            , (com.widgets.CompatTextView) bindings[14]
            , (com.android.jxr.journey.widget.CustomProgressBar) bindings[4]
            , (com.common.RefreshRecyclerView) bindings[17]
            , (com.widgets.CompatTextView) bindings[11]
            , (com.widgets.CompatTextView) bindings[6]
            , (com.android.jxr.test.WaveRevealView) bindings[7]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clearing the plain tag removes the layout marker read during mapping; setRootTag then
        // ties the root to this binding.
        this.mboundView0.setTag(null);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

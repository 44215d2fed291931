/*
 * Builds the fragment_tag_select binding. The id table assigns twelve slots to named views,
 * mapBindings fills a thirteen-element array from the root, and the private constructor casts each
 * slot to the type the superclass expects, keeping slot 0 as the root LinearLayout. No variables
 * or observables are bound, so invalidateAll, hasPendingBindings and executeBindings only raise,
 * test and clear a single dirty bit.
 */
package com.android.jxr.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.jxr.R;

public class FragmentTagSelectBindingImpl extends FragmentTagSelectBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow layout order, with tab and view alternating: search_view is 1, tab1 is 2,
        // view1 is 3, and so on up to tab5 at 10 and view5 at 11, with tagView last at 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_view, 1);
        sViewsWithIds.put(R.id.tab1, 2);
        sViewsWithIds.put(R.id.view1, 3);
        sViewsWithIds.put(R.id.tab2, 4);
        sViewsWithIds.put(R.id.view2, 5);
        sViewsWithIds.put(R.id.tab3, 6);
        sViewsWithIds.put(R.id.view3, 7);
        sViewsWithIds.put(R.id.tab4, 8);
        sViewsWithIds.put(R.id.view4, 9);
        sViewsWithIds.put(R.id.tab5, 10);
        sViewsWithIds.put(R.id.view5, 11);
        sViewsWithIds.put(R.id.tagView, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentTagSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the highest slot, 12 for tagView, plus one for the root at 0. Adding an id to the
        // table requires raising this size as well.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentTagSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order: the search view from slot 1, then the
        // tabs from even slots 2 to 10, the recycler from 12, then the plain views from odd slots
        // 3 to 11. A wrong slot only fails with ClassCastException when the types differ.
        super(bindingComponent, root, 0
            , (com.widgets.CompatTextView) bindings[1]
            , (com.widgets.CompatTextView) bindings[2]
            , (com.widgets.CompatTextView) bindings[4]
            , (com.widgets.CompatTextView) bindings[6]
            , (com.widgets.CompatTextView) bindings[8]
            , (com.widgets.CompatTextView) bindings[10]
            , (com.common.RefreshRecyclerView) bindings[12]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag, which held the layout marker read during mapping;
        // setRootTag then links the root back to this binding.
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

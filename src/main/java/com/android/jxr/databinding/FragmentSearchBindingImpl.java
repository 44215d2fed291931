/*
 * Connects the search screen layout to a SearchVM and shows or hides three views from three
 * observable Boolean flags of the model. The constructor maps the inflated views, then
 * invalidateAll schedules a first binding pass. setSvm, or a change in any registered flag, marks
 * bits in mDirtyFlags and requests another pass. executeBindings clears the bits, registers the
 * flags of the current model again and sets each view's visibility, and every flag update happens
 * under the instance lock.
 */
package com.android.jxr.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import com.android.jxr.R;
import com.android.jxr.message.vm.SearchVM;
import com.android.jxr.message.widgets.LabelLayout;
import com.common.RefreshRecyclerView;

public class FragmentSearchBindingImpl extends FragmentSearchBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Gives each layout id its slot in the bindings array; slots 1 to 3 are not listed here, and
     * they are the views whose visibility executeBindings sets.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.search_edit, 4);
        sViewsWithIds.put(R.id.clean_view, 5);
        sViewsWithIds.put(R.id.cancel_view, 6);
        sViewsWithIds.put(R.id.tab_layout, 7);
        sViewsWithIds.put(R.id.history_title, 8);
        sViewsWithIds.put(R.id.label_layout, 9);
    }
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final TextView mboundView2;
    /**
     * Bits 0 to 2 track the history, empty and content flags, bit 3 (0x8) the view model and bit 4
     * (0x10) a full invalidation; the initial -1 is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1;

    public FragmentSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for ten slots, 0 to 9, the highest in use being label_layout at 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 passed up is the number of observable slots used by updateRegistration in
        // executeBindings; each cast index must match the slot sViewsWithIds gives that id, e.g.
        // search_edit is slot 4.
        super(bindingComponent, root, 3, (TextView) bindings[6], (TextView) bindings[5],
                (TextView) bindings[8], (LabelLayout) bindings[9], (RefreshRecyclerView) bindings[3],
                (EditText) bindings[4], (LinearLayout) bindings[7]);
        mboundView1 = (LinearLayout) bindings[1];
        mboundView2 = (TextView) bindings[2];
        // Clears the tags on the bound views after mapBindings has read them.
        root.setTag(null);
        mboundView1.setTag(null);
        mboundView2.setTag(null);
        recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending field bits are folded into one full rebind.
            mDirtyFlags = 0x10L;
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
        // Only variable id 25, the same id setSvm announces, is accepted; any other id returns
        // false, and a non-SearchVM object for id 25 throws ClassCastException.
        if (25 != variableId) {
            return false;
        }
        setSvm((SearchVM) variable);
        return true;
    }

    @Override
    public void setSvm(@Nullable SearchVM svm) {
        mSvm = svm;
        synchronized (this) {
            // Bit 3 is set before notifying and requesting the rebind so the pass sees a pending
            // change.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids above 2 are not registered slots and are ignored; e.g. a change on slot 1 (the empty
        // flag) sets 1 << 1 = 0x2, and returning true lets the library request a rebind.
        if (localFieldId > 2) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        SearchVM vm = mSvm;
        // With no view model all three fields are null, which unregisters each slot below and
        // falls into the null branches of the visibility rules.
        ObservableField<Boolean> history = vm != null ? vm.historyVisible() : null;
        ObservableField<Boolean> empty = vm != null ? vm.emptyVisible() : null;
        ObservableField<Boolean> content = vm != null ? vm.contentVisible() : null;
        updateRegistration(0, history);
        updateRegistration(1, empty);
        updateRegistration(2, content);
        // The history and empty views show only when the flag is non-null and TRUE; a null model
        // or null value hides them.
        mboundView1.setVisibility(history != null && Boolean.TRUE.equals(history.get()) ? View.VISIBLE : View.GONE);
        mboundView2.setVisibility(empty != null && Boolean.TRUE.equals(empty.get()) ? View.VISIBLE : View.GONE);
        // The recycler view has the opposite default: it is hidden only when the flag is exactly
        // FALSE, so a null model or null value leaves it visible.
        recyclerView.setVisibility(content != null && Boolean.FALSE.equals(content.get()) ? View.GONE : View.VISIBLE);
    }
}

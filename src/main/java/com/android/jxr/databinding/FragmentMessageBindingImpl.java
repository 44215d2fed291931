/*
 * Binds a MessageModel onto the message layout. Two of the model's observable fields, a search
 * hint and a new-user flag, are registered as local fields 0 and 1. Setting the model sets bit
 * 0x4, and invalidateAll sets 0x8. executeBindings clears the bits, re-registers both fields, and
 * reattaches the four click listeners only when bit 0x4 or 0x8 was set. It always refreshes the
 * new-user entry's visibility and the search view's text; a null model detaches the listeners,
 * hides the entry and clears the text.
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
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.android.jxr.R;
import com.android.jxr.message.vm.MessageModel;
import com.android.jxr.message.widgets.HeadView;
import com.makeramen.roundedimageview.RoundedImageView;

public class FragmentMessageBindingImpl extends FragmentMessageBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 5 to 10 hold views that have only an id; slots 1 to 4 are the bound avatar and
        // three text views.
        sViewsWithIds.put(R.id.user_info_layout, 5);
        sViewsWithIds.put(R.id.user_name_view, 6);
        sViewsWithIds.put(R.id.status_view, 7);
        sViewsWithIds.put(R.id.account_heads_view, 8);
        sViewsWithIds.put(R.id.hospital_entry_view, 9);
        sViewsWithIds.put(R.id.conversation_container, 10);
    }
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    private long mDirtyFlags = -1;

    public FragmentMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses eleven slots: the root at 0, the bound views at 1 to 4, and the id-only views at 5
        // to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 matches the two observable fields registered in
        // executeBindings.
        super(bindingComponent, root, 2, (HeadView) bindings[8], (RoundedImageView) bindings[1],
                (FrameLayout) bindings[10], (TextView) bindings[9], (TextView) bindings[7],
                (LinearLayout) bindings[5], (TextView) bindings[6]);
        mboundView2 = (TextView) bindings[2];
        mboundView3 = (TextView) bindings[3];
        mboundView4 = (TextView) bindings[4];
        // Clears the tags mapBindings used to locate the root and the four bound views.
        root.setTag(null);
        avatarView.setTag(null);
        mboundView2.setTag(null);
        mboundView3.setTag(null);
        mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 lies above the field bits 0x1 and 0x2 and the model bit 0x4. It is included
            // in the 0xC test, so the first pass installs the listeners.
            mDirtyFlags = 0x8L;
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
        // Only id 22 belongs to this layout; any other id returns false.
        if (22 != variableId) {
            return false;
        }
        setMsgVm((MessageModel) variable);
        return true;
    }

    @Override
    public void setMsgVm(@Nullable MessageModel msgVm) {
        mMsgVm = msgVm;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids above 1 are never registered here and are ignored. Id 0 sets 0x1 and id 1 sets 0x2.
        if (localFieldId > 1) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MessageModel vm = mMsgVm;
        // A null model gives null fields, and updateRegistration then drops any observer held for
        // those slots.
        ObservableField<String> searchHint = vm != null ? vm.getSearchHint() : null;
        ObservableField<Boolean> showNewUserHint = vm != null ? vm.getShowNewUserHint() : null;
        updateRegistration(0, searchHint);
        updateRegistration(1, showNewUserHint);
        // A field-only change skips this block. For example, flags 0x2 from the new-user flag give
        // 0x2 & 0xC = 0, so the listeners are kept as they were.
        if ((dirtyFlags & 0xCL) != 0) {
            avatarView.setOnClickListener(vm != null ? vm::onAccountClick : null);
            mboundView2.setOnClickListener(vm != null ? vm::onNewUserClick : null);
            mboundView3.setOnClickListener(vm != null ? vm::onContactsClick : null);
            mboundView4.setOnClickListener(vm != null ? vm::onSearchClick : null);
        }
        // The new-user entry shows only for a stored TRUE; a null model, a null field or a null
        // value all hide it.
        boolean newUser = showNewUserHint != null && Boolean.TRUE.equals(showNewUserHint.get());
        mboundView2.setVisibility(newUser ? View.VISIBLE : View.GONE);
        TextViewBindingAdapter.setText(mboundView4, searchHint != null ? searchHint.get() : null);
    }
}

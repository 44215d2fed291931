/*
 * Binds a chat search result whose name text follows the ChatEntity set through setCe or
 * setVariable. Each setter call sets a dirty bit and requests a rebind. executeBindings then
 * clears all bits and writes the entity's name into the text view at slot 1, which has no entry in
 * the id table.
 */
package com.android.jxr.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.android.jxr.R;
import com.bean.ChatEntity;
import com.makeramen.roundedimageview.RoundedImageView;

public class BinderSearchChatBindingImpl extends BinderSearchChatBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * user_head_view and content_text take slots 2 and 3. Slot 0 is the root and slot 1 is the
     * name text view, which gives an array of 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.user_head_view, 2);
        sViewsWithIds.put(R.id.content_text, 3);
    }
    @NonNull
    private final TextView mboundView1;
    private long mDirtyFlags = -1;

    public BinderSearchChatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private BinderSearchChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[3], (RoundedImageView) bindings[2]);
        mboundView1 = (TextView) bindings[1];
        root.setTag(null);
        mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full invalidation and is kept apart from bit 0x1, which setCe uses
            // for an entity change.
            mDirtyFlags = 0x2L;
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
        // Only the id that setCe also notifies with is handled, and any other id returns false. A
        // value that is not a ChatEntity throws ClassCastException at the cast.
        if (3 != variableId) {
            return false;
        }
        setCe((ChatEntity) variable);
        return true;
    }

    @Override
    public void setCe(@Nullable ChatEntity ce) {
        mCe = ce;
        synchronized (this) {
            // The OR keeps any pending invalidation bit, so calling setCe right after construction
            // leaves 0x3 pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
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
        // A null entity passes null as the text instead of calling name().
        TextViewBindingAdapter.setText(mboundView1, mCe != null ? mCe.name() : null);
    }
}

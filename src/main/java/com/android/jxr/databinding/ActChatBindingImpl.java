/*
 * Collects four id-bearing views through mapBindings and passes them to ActChatBinding. The layout
 * has no variables, so the dirty flag does no more than mark that a rebind is owed.
 */
package com.android.jxr.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.android.jxr.R;

public class ActChatBindingImpl extends ActChatBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The table gives back_view slot 1, receiver_text slot 2, content_edit slot 3 and
        // send_view slot 4. The array size of 5 in the constructor adds root slot 0.
        sViewsWithIds.put(R.id.back_view, 1);
        sViewsWithIds.put(R.id.receiver_text, 2);
        sViewsWithIds.put(R.id.content_edit, 3);
        sViewsWithIds.put(R.id.send_view, 4);
    }
    /**
     * -1 sets all 64 bits. Like any field initializer, it runs before the constructor body, so
     * invalidateAll replaces it with 1.
     */
    private long mDirtyFlags = -1;

    public ActChatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: contentEdit comes from slot 3, while
        // receiverText comes from slot 2.
        super(bindingComponent, root, 0, (TextView) bindings[1], (EditText) bindings[3], (TextView) bindings[2],
                (TextView) bindings[4]);
        // Clears the tag on root directly, not on bindings[0]. setRootTag then attaches this
        // binding to the root view.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of calling it directly.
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
        // Accepts any id and value, including null, and keeps none of them.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags completes the bind, since no expressions exist to evaluate.
            mDirtyFlags = 0;
        }
    }
}

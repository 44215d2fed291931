/*
 * Binds the four views of the QR layout by id and evaluates no data expressions. mapBindings fills
 * a five-slot array, and the private constructor casts slots 1 to 4 into the base fields, clears
 * the root's tag, registers the binding on the root and calls invalidateAll. executeBindings only
 * clears mDirtyFlags, and hasPendingBindings checks that same flag.
 */
package com.android.jxr.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.android.jxr.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class FragmentQrBindingImpl extends FragmentQrBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * contentLayout takes slot 1, avatarView 2, nameView 3 and qrCodeView 4, with slot 0 kept for
     * the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.content_layout, 1);
        sViewsWithIds.put(R.id.avatar_view, 2);
        sViewsWithIds.put(R.id.name_view, 3);
        sViewsWithIds.put(R.id.qr_code_view, 4);
    }
    /**
     * -1 has all 64 bits set. The initializer runs after the super call returns, and invalidateAll
     * in the constructor then replaces the value with 0x1.
     */
    private long mDirtyFlags = -1;

    public FragmentQrBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the root plus the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentQrBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reads the slots in parameter order: avatarView from 2, contentLayout from 1, nameView
        // from 3 and qrCodeView from 4.
        super(bindingComponent, root, 0, (RoundedImageView) bindings[2], (LinearLayout) bindings[1],
                (TextView) bindings[3], (ImageView) bindings[4]);
        // Clears the tag on the root view passed in before setRootTag stores this binding there.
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
            // Returns true between invalidateAll and the next run of executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every id is reported as accepted.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flag, because there is nothing to evaluate.
            mDirtyFlags = 0;
        }
    }
}

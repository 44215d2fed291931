/*
 * Implements the account message binding. It maps the inflated binder_account_msg tree into fields
 * and copies three strings from AccountMsgBean into three text views. setAccountMsg or
 * invalidateAll sets a bit in mDirtyFlags under the instance lock and requests a rebind. Later,
 * executeBindings takes and clears those bits and, if 0x1 or 0x2 was among them, reads the bean
 * and writes the texts. userHead and myView are located but never written here.
 */
package com.android.jxr.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.jxr.R;
import com.bean.AccountMsgBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.widgets.CompatTextView;

public class BinderAccountMsgBindingImpl extends BinderAccountMsgBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views found by resource id rather than by binding tag land in slots 4 and 5 of the array
        // that mapBindings fills, while slots 0 to 3 hold the tagged views. That is why the size
        // passed below is 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.user_head, 4);
        sViewsWithIds.put(R.id.my_view, 5);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final CompatTextView mboundView3;

    public BinderAccountMsgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BinderAccountMsgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 becomes myView, 2 professionalView, 4 userHead and 1 userPhone. Slots 0 and 3 are
        // kept privately below.
        super(bindingComponent, root, 0
            , (CompatTextView) bindings[5]
            , (CompatTextView) bindings[2]
            , (RoundedImageView) bindings[4]
            , (CompatTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the binding tags that mapBindings matched. setRootTag then records this binding
        // on the root view.
        this.mboundView0.setTag(null);
        this.mboundView3 = (CompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.professionalView.setTag(null);
        this.userPhone.setTag(null);
        setRootTag(root);
        // Requests a full first pass, so the texts are written even if setAccountMsg is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh flag. It replaces any pending bits, which loses nothing
                // because executeBindings treats 0x1 and 0x2 the same.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Before invalidateAll runs, the field's initial all-ones value also reports pending
            // work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only the id that setAccountMsg passes to notifyPropertyChanged. Any other id
        // returns false and changes nothing, and a value of the wrong type throws
        // ClassCastException at the cast.
        if (2 == variableId) {
            setAccountMsg((AccountMsgBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAccountMsg(@Nullable AccountMsgBean AccountMsg) {
        this.mAccountMsg = AccountMsg;
        synchronized(this) {
            // Flag 0x1 marks the bean as replaced. It is set under the same lock that
            // executeBindings uses to take the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so later changes inside the
        // bean do not refresh the views. Call setAccountMsg again or invalidateAll.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means a setter call that arrives during this
            // pass sets a fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingAdaptersTextViewBindingAdapterMAccountMsgMsgCount = null;
        java.lang.String androidxDatabindingAdaptersTextViewBindingAdapterMAccountMsgProfessional = null;
        java.lang.String androidxDatabindingAdaptersTextViewBindingAdapterMAccountMsgPhone = null;
        com.bean.AccountMsgBean accountMsg = mAccountMsg;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean all three strings stay null, so the text views are cleared
                // rather than keeping their old text.
                if (accountMsg != null) {
                    // read AccountMsg.professional
                    androidxDatabindingAdaptersTextViewBindingAdapterMAccountMsgProfessional = accountMsg.getProfessional();
                    // read AccountMsg.phone
                    androidxDatabindingAdaptersTextViewBindingAdapterMAccountMsgPhone = accountMsg.getPhone();
                    // read AccountMsg.msgCount
                    androidxDatabindingAdaptersTextViewBindingAdapterMAccountMsgMsgCount = accountMsg.getMsgCount();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // mboundView3 receives getMsgCount(). TextViewBindingAdapter.setText skips the write
            // when the view already shows equal text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, androidxDatabindingAdaptersTextViewBindingAdapterMAccountMsgMsgCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.professionalView, androidxDatabindingAdaptersTextViewBindingAdapterMAccountMsgProfessional);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userPhone, androidxDatabindingAdaptersTextViewBindingAdapterMAccountMsgPhone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): accountMsg
        flag 1 (0x2L): null
    flag mapping end*/

}

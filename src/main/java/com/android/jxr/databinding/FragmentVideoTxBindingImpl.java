/*
 * Binding for the vertical video screen that writes TxVM state to the album bar and its two texts.
 * Changes are kept as bits in mDirtyFlags under the instance lock. Bits 0 to 2 are the three
 * observables, bit 3 is the view model, and bit 4 is invalidateAll. Any set bit means a rebind is
 * pending. executeBindings clears all bits and reapplies every view from the current view model.
 */
package com.android.jxr.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import com.android.jxr.R;
import com.android.jxr.video.vm.TxVM;

/**
 * Binds TxVM (variable 29): the album bar shows while collectVisible is set, with the album title
 * and the episode count, and a tap on it goes to onCollectClick.
 */
public class FragmentVideoTxBindingImpl extends FragmentVideoTxBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These are views with ids but no binding expression. They fill slots 4 and 5 of the
        // bindings array and are passed to the superclass as its recycler and back icon.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.back_icon, 5);
    }
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;

    public FragmentVideoTxBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are six view slots: 0 is the root, 1 to 3 are the bound views, and 4 and 5 are the
        // id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentVideoTxBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots this binding can register, matching slots 0 to 2
        // used in executeBindings.
        super(bindingComponent, root, 3
            , (TextView) bindings[5]
            , (RecyclerView) bindings[4]
            );
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Everything is marked dirty so the first pass runs even before a view model is set. With
        // no view model, the album bar is gone and both texts are null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs. 0x10 sits outside the field and variable bits and only
            // makes the flags non-zero.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones starting value.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 29 is the id of the txVm layout variable. Any other id returns false, so the caller can
        // see it was not handled.
        if (29 == variableId) {
            setTxVm((TxVM) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setTxVm(@Nullable TxVM txVm) {
        this.mTxVm = txVm;
        synchronized(this) {
            // Bit 3 (0x8) records that the view model was replaced.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized(this) {
            // localFieldId is the slot given to updateRegistration: 0 is collectVisible, 1 is the
            // album title, 2 is the count. For example, a title change sets 1L << 1 = 0x2.
            mDirtyFlags |= 1L << localFieldId;
        }
        // This always reports a change, so every change to an observed field leads to a rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before reading, so a change that arrives during this pass sets a
            // bit again and schedules another bind.
            mDirtyFlags = 0;
        }
        TxVM txVm = mTxVm;
        ObservableBoolean collectVisible = txVm == null ? null : txVm.getCollectVisible();
        ObservableField<String> title = txVm == null ? null : txVm.getAlbumTitle();
        ObservableField<String> count = txVm == null ? null : txVm.getCountText();
        // Each slot is re-registered to the current observable, replacing the one from an earlier
        // view model. A null view model leaves the slot with nothing registered.
        updateRegistration(0, collectVisible);
        updateRegistration(1, title);
        updateRegistration(2, count);
        // The bar stays gone unless collectVisible exists and is true.
        mboundView1.setVisibility(collectVisible != null && collectVisible.get() ? View.VISIBLE : View.GONE);
        // The click target is a method reference on the current view model. A null view model
        // removes the listener.
        mboundView1.setOnClickListener(txVm == null ? null : txVm::onCollectClick);
        TextViewBindingAdapter.setText(mboundView2, title == null ? null : title.get());
        TextViewBindingAdapter.setText(mboundView3, count == null ? null : count.get());
    }

    /**
     * Every bit starts set, so the binding counts as pending until the first executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds a KitVM to three TextViews. The first shows the title text and is visible only while the
 * medical-plan flag is true, the second is visible only while the drug-tip flag is true, and the
 * third forwards clicks to toggleSelected. The three ObservableFields are watched through
 * registration slots 0 to 2, whose changes reach onFieldChange and set matching dirty bits; setKvm
 * sets bit 3 and invalidateAll sets bit 4. executeBindings takes and clears the bits under the
 * lock, then reruns only the groups whose masks they hit.
 */
package com.android.jxr.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.android.jxr.R;
import com.android.jxr.kit.vm.KitVM;

public class FragmentKitUserBindingImpl extends FragmentKitUserBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps ids to slots 4 to 18. Slot 0 is the root RelativeLayout, and slots 1 to 3 are the
        // bound TextViews, which have no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_layout, 4);
        sViewsWithIds.put(R.id.logo_icon, 5);
        sViewsWithIds.put(R.id.hospital_layout, 6);
        sViewsWithIds.put(R.id.year_month_text, 7);
        sViewsWithIds.put(R.id.calendar_view, 8);
        sViewsWithIds.put(R.id.tab_layout, 9);
        sViewsWithIds.put(R.id.tab1, 10);
        sViewsWithIds.put(R.id.view1, 11);
        sViewsWithIds.put(R.id.tab2, 12);
        sViewsWithIds.put(R.id.view2, 13);
        sViewsWithIds.put(R.id.tab3, 14);
        sViewsWithIds.put(R.id.tab4, 15);
        sViewsWithIds.put(R.id.loading_layout, 16);
        sViewsWithIds.put(R.id.kit_user_rv, 17);
        sViewsWithIds.put(R.id.placeholder_view, 18);
    }
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public FragmentKitUserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentKitUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 matches the three updateRegistration slots used in executeBindings.
        super(bindingComponent, root, 3
            , (com.widgets.calendar.CalendarView) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (com.common.RefreshRecyclerView) bindings[17]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.ImageView) bindings[5]
            , (com.widgets.PlaceholderView) bindings[18]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.widgets.CompatTextView) bindings[10]
            , (com.widgets.CompatTextView) bindings[12]
            , (com.widgets.CompatTextView) bindings[14]
            , (com.widgets.CompatTextView) bindings[15]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[13]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // bindings[0] is the root view, stored as rootLayout, so its tag is cleared like those of
        // the other bound views.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 4 (0x10) lies inside both masks, 0x1f and 0x18, so a full invalidation reruns
            // every binding.
            mDirtyFlags = 0x10L;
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
        if (19 == variableId) {
            setKvm((KitVM) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setKvm(@Nullable KitVM kvm) {
        this.mKvm = kvm;
        synchronized(this) {
            // Bit 3 (0x8) also lies inside both masks, so a new model re-registers the three
            // fields and resets the click listener.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-object changes (fieldId 0) from slots 0 to 2 are accepted. For example, a
        // change in slot 1, the drug-tip field, sets 1L << 1 = 0x2 and returns true.
        if (fieldId != 0 || localFieldId > 2) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        KitVM kvm = mKvm;
        // Each getter is called only when kvm is not null, so a null model leaves all three fields
        // null.
        ObservableField<Boolean> planVisible = kvm == null ? null : kvm.getMedicalPlanVisible();
        ObservableField<Boolean> tipVisible = kvm == null ? null : kvm.getUseDrugTipVisible();
        ObservableField<String> titleText = kvm == null ? null : kvm.getTitleText();
        if ((dirtyFlags & 0x1fL) != 0) {
            // Registration comes before the reads so that later changes to the newly read fields
            // are reported. A null field drops the slot's previous listener.
            updateRegistration(0, planVisible);
            updateRegistration(1, tipVisible);
            updateRegistration(2, titleText);
            // Boolean.TRUE.equals treats a null field or a null value as false, which gives
            // View.GONE; only an explicit true makes the view VISIBLE.
            this.mboundView1.setVisibility(planVisible != null && Boolean.TRUE.equals(planVisible.get()) ? View.VISIBLE : View.GONE);
            TextViewBindingAdapter.setText(this.mboundView1, titleText == null ? null : titleText.get());
            this.mboundView2.setVisibility(tipVisible != null && Boolean.TRUE.equals(tipVisible.get()) ? View.VISIBLE : View.GONE);
        }
        // For example, a change of titleText alone sets 0x4, which hits 0x1f but not 0x18, so the
        // listener is left as it is.
        if ((dirtyFlags & 0x18L) != 0) {
            this.mboundView3.setOnClickListener(kvm == null ? null : kvm::toggleSelected);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kvm.medicalPlanVisible
        flag 1 (0x2L): kvm.useDrugTipVisible
        flag 2 (0x4L): kvm.titleText
        flag 3 (0x8L): kvm
        flag 4 (0x10L): null
    flag mapping end*/
}

/*
 * Mirrors a LoginVM onto the login layout. Setting the view model, or a change in any of its
 * sixteen observable fields, raises a bit in mDirtyFlags and requests a rebind. executeBindings
 * then snapshots and clears those bits and re-registers every field so that later changes come
 * back through onFieldChange. It rewrites all texts, hints, visibilities and enabled states, and
 * reattaches click and check listeners only when the view model itself was set or everything was
 * invalidated. With no view model every field counts as null, which blanks the texts, hides the
 * optional views and detaches the listeners.
 */
package com.android.jxr.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.android.jxr.R;
import com.android.jxr.login.vm.LoginVM;

/**
 * Binds LoginVM (variable 20): the texts, hints and visibilities of each login mode, the agreement
 * box both ways, and the view model's click handlers.
 */
public class FragmentLoginBindingImpl extends FragmentLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no binding expression sit in slots 17 to 19, after the
        // bound-view slots 0 to 16.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_button, 17);
        sViewsWithIds.put(R.id.content_layout, 18);
        sViewsWithIds.put(R.id.password_input, 19);
    }
    // 1 back to phone, 3 title, 4 phone hint, 6 clear (clearVisible), 7 password visible, 8 send code,
    // 9 confirm row, 10 clear again, 11 password visible again, 12 login (loginEnabled), 13 switch mode,
    // 15 user agreement, 16 privacy
    @NonNull
    private final View[] mboundViews;

    public FragmentLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns one view per slot. There are 20 slots
        // here: the highest index, 19, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 16 as the local field count, one for each observable field registered in
        // executeBindings. bindings[14], [2] and [5] become the public agreement box, environment
        // text and phone input.
        super(bindingComponent, root, 16
            , (CheckBox) bindings[14]
            , (TextView) bindings[17]
            , (LinearLayout) bindings[18]
            , (TextView) bindings[2]
            , (EditText) bindings[19]
            , (EditText) bindings[5]
            );
        // Keeps slots 0 to 16 so that executeBindings can address views by index, and clears the
        // tag each view carried for mapBindings.
        mboundViews = new View[17];
        for (int i = 0; i < 17; i++) {
            mboundViews[i] = (View) bindings[i];
            mboundViews[i].setTag(null);
        }
        // Tags the root with this binding, then invalidateAll schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. Bit 0x20000 sits above the 16 field bits (0 to 15) and the
            // view-model bit 0x10000. The 0x30000 test in executeBindings treats it like a new
            // view model, so listeners are attached on the first pass.
            mDirtyFlags = 0x20000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 20 is accepted; any other id returns false so the caller knows this
        // layout has no such variable. A non-LoginVM object throws ClassCastException at the cast.
        if (20 == variableId) {
            setLvm((LoginVM) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setLvm(@Nullable LoginVM lvm) {
        this.mLvm = lvm;
        synchronized(this) {
            // Bit 0x10000 marks the view model as replaced, which is what makes the next
            // executeBindings rebuild the listeners.
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized(this) {
            // localFieldId is the index given to updateRegistration, 0 to 15, so each field sets
            // its own bit. For example, loginEnabled at index 14 sets 1L << 14 = 0x4000. The
            // method always reports true, so every change requests a rebind.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reads and clears the flags under the same lock, so a change arriving during the bind
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginVM lvm = mLvm;
        // The order of this array fixes each field's local id and therefore its dirty bit;
        // reordering it means updating every fields[i] index below. A null view model gives
        // sixteen nulls, so every helper below sees null.
        ObservableField<?>[] fields = lvm == null ? new ObservableField<?>[16] : new ObservableField<?>[] {
            lvm.title2, lvm.phoneHint, lvm.inputHint, lvm.codeButtonText, lvm.buttonText,
            lvm.environmentLabel, lvm.showAccountInput, lvm.showCodeInput, lvm.showBack,
            lvm.showConfirmPassword, lvm.showSwitchAccount, lvm.isPasswordMode,
            lvm.agreementChecked, lvm.showEnvSwitch, lvm.loginEnabled, lvm.clearVisible};
        // Re-registering on every pass moves the observers to the new field objects when the view
        // model has changed, and drops them when it is null.
        for (int i = 0; i < fields.length; i++) {
            updateRegistration(i, fields[i]);
        }
        TextViewBindingAdapter.setText((TextView) mboundViews[3], text(fields[0]));
        TextViewBindingAdapter.setText((TextView) mboundViews[4], text(fields[1]));
        phoneInput.setHint(text(fields[2]));
        TextViewBindingAdapter.setText((TextView) mboundViews[8], text(fields[3]));
        TextViewBindingAdapter.setText((Button) mboundViews[12], text(fields[4]));
        TextViewBindingAdapter.setText(envSwitchText, text(fields[5]));
        // The phone hint row follows showAccountInput inverted: it shows only when that field
        // exists and does not hold TRUE. A null view model therefore hides it, while a FALSE or
        // null value shows it.
        mboundViews[4].setVisibility(fields[6] != null && !isTrue(fields[6]) ? View.VISIBLE : View.GONE);
        mboundViews[8].setVisibility(visibility(fields[7]));
        mboundViews[1].setVisibility(visibility(fields[8]));
        mboundViews[9].setVisibility(visibility(fields[9]));
        mboundViews[13].setVisibility(visibility(fields[10]));
        mboundViews[7].setVisibility(visibility(fields[11]));
        agreementCheck.setChecked(isTrue(fields[12]));
        envSwitchText.setVisibility(visibility(fields[13]));
        mboundViews[12].setEnabled(isTrue(fields[14]));
        mboundViews[6].setVisibility(visibility(fields[15]));
        // Field-only changes set bits below 0x10000 and stop here. For example, flags 0x4000 from
        // loginEnabled give 0x4000 & 0x30000 = 0, so listeners are left as they were. They are
        // rebuilt only after setLvm or invalidateAll.
        if ((dirtyFlags & 0x30000L) == 0) {
            return;
        }
        // Checking the box writes back into agreementChecked. That field change sets bit 12, and
        // the rebind then calls setChecked with the value the box already has.
        agreementCheck.setOnCheckedChangeListener(lvm == null ? null
            : (button, checked) -> lvm.agreementChecked.set(checked));
        envSwitchText.setOnClickListener(lvm == null ? null : lvm::onMoreClick);
        mboundViews[1].setOnClickListener(lvm == null ? null : lvm::onBackToPhone);
        mboundViews[6].setOnClickListener(lvm == null ? null : lvm::onClearClick);
        // Views 10 and 11 get handlers but no other binding, sharing onClearClick and
        // onPasswordVisibleClick with views 6 and 7.
        mboundViews[10].setOnClickListener(lvm == null ? null : lvm::onClearClick);
        mboundViews[7].setOnClickListener(lvm == null ? null : lvm::onPasswordVisibleClick);
        mboundViews[11].setOnClickListener(lvm == null ? null : lvm::onPasswordVisibleClick);
        mboundViews[8].setOnClickListener(lvm == null ? null : lvm::onSendCodeClick);
        mboundViews[12].setOnClickListener(lvm == null ? null : lvm::onLoginClick);
        mboundViews[13].setOnClickListener(lvm == null ? null : lvm::onSwitchLoginMode);
        mboundViews[15].setOnClickListener(lvm == null ? null : lvm::onUserAgreementClick);
        mboundViews[16].setOnClickListener(lvm == null ? null : lvm::onPrivacyClick);
    }

    private static String text(ObservableField<?> field) {
        // A null field yields null text; otherwise the stored value is cast to String, so a field
        // holding another type would throw here.
        return field == null ? null : (String) field.get();
    }

    private static boolean isTrue(ObservableField<?> field) {
        // Only a stored Boolean.TRUE counts; a null field, a null value or FALSE all give false.
        return field != null && Boolean.TRUE.equals(field.get());
    }

    private static int visibility(ObservableField<?> field) {
        // Uses GONE rather than INVISIBLE, so hidden views take no layout space.
        return isTrue(field) ? View.VISIBLE : View.GONE;
    }

    /**
     * Starts with all bits set until the constructor's invalidateAll narrows it to 0x20000.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}

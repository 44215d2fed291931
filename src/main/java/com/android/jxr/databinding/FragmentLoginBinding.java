/*
 * Holds the login screen's widgets, as resolved by the layout binding, together with the LoginVM
 * variable that drives them. A generated subclass passes in the widget references through the
 * constructor and implements setLvm, which stores the view model in mLvm and schedules a rebind.
 * getLvm returns whatever was last set, which may be null.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.android.jxr.login.vm.LoginVM;

public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox agreementCheck;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView envSwitchText;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final EditText phoneInput;

  /**
   * Marked bindable so that a change made through setLvm can be announced with
   * notifyPropertyChanged to any listener on this binding.
   */
  @Bindable
  protected LoginVM mLvm;

  public FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox agreementCheck, TextView backButton, LinearLayout contentLayout,
      TextView envSwitchText, EditText passwordInput, EditText phoneInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreementCheck = agreementCheck;
    this.backButton = backButton;
    this.contentLayout = contentLayout;
    this.envSwitchText = envSwitchText;
    this.passwordInput = passwordInput;
    this.phoneInput = phoneInput;
  }

  /**
   * Implementations must both store the value in mLvm and request a rebind, because getLvm reads
   * only that field.
   */
  public abstract void setLvm(@Nullable LoginVM lvm);

  @Nullable
  public LoginVM getLvm() {
    return mLvm;
  }
}

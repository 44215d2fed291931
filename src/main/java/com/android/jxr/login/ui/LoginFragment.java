/*
 * Drives a login screen whose inputs change with the login mode: launch stores the mode in the
 * arguments, initViews reads it into loginType before createViewModel builds LoginVM with it, and
 * initData then wires the listeners and applies the mode. Text typed into the two inputs is copied
 * into LoginVM's input and confirmInput, and per-mode length rules switch loginEnabled on or off.
 * LoginVM calls back through the Navigator methods to change mode, show messages, toggle masking,
 * clear inputs or close the page. Mode 4 skips the screen and opens MainActivity instead.
 */
package com.android.jxr.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;

import com.android.jxr.MainActivity;
import com.android.jxr.R;
import com.android.jxr.common.base.BaseCommonFragment;
import com.android.jxr.databinding.FragmentLoginBinding;
import com.android.jxr.login.vm.LoginVM;
import com.bean.AccountMsgBean;
import com.bean.DoctorUserBean;
import com.utils.ViewUtil;

import app.account.AccountManager;
import app.config.ApiEndpoints;
import app.date.DeviceUtils;
import app.date.ScreenUtil;

import java.util.List;

import navigation.Navigator;

import org.jetbrains.annotations.NotNull;

public class LoginFragment extends BaseCommonFragment<FragmentLoginBinding, LoginVM>
	implements TextWatcher, LoginVM.Navigator {
	/**
	 * Login mode, 0 unless initViews finds a "type" argument; modes 0 to 3 reshape the inputs and
	 * 4 leaves for MainActivity.
	 */
	public int loginType = 0;

	private void clearPhoneInput() {
		binding.phoneInput.setText("");
	}

	private void clearPasswordInput() {
		binding.passwordInput.setText("");
	}

	/**
	 * Writes the checkbox state into both agreementChecked and agreementAccepted, so the two
	 * fields are equal after every tap.
	 */
	private void setAgreementChecked(CompoundButton buttonView, boolean isChecked) {
		viewModel.agreementChecked.set(isChecked);
		viewModel.agreementAccepted = isChecked;
	}

	private void onLoginClick(View view) {
		finishPage();
	}

	private void setTopPadding(final int topPx) {
		ViewUtil.INSTANCE.setPadding(binding.contentLayout, 0, topPx, 0, 0);
	}

	/**
	 * Stores the mode under the "type" key, the same key initViews reads back.
	 */
	public static void launch(Context context, int type) {
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		Navigator.open(context, LoginFragment.class, bundle);
	}

	@Override
	public void showMessage(String text) {
		showToast(text);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_login;
	}

	@Override
	public int getVariableId() {
		return 20;
	}

	@Override
	public LoginVM createViewModel() {
		// Runs before the constructor so LoginVM receives the mode from the arguments rather than
		// the default 0.
		initViews();
		return new LoginVM(getContext(), this, loginType);
	}

	@Override
	public void initViews() {
		// With no arguments or no "type" key, loginType keeps its current value.
		if (getArguments() != null && getArguments().containsKey("type")) {
			this.loginType = getArguments().getInt("type", 0);
		}
	}

	// Shows which server is in use and, on matching devices, pre-fills a test account.
	private void fillDefaultAccount(int mode) {
		String modeString = String.format("当前%s服-点击切换",
			ApiEndpoints.INSTANCE.isNonDefaultEnv() ? "测试" : "正式");
		binding.envSwitchText.setText(modeString);
		// The label is always set, but only devices for which isBlacklistedAndroidIdA is true get
		// a pre-filled account.
		if (!DeviceUtils.INSTANCE.isBlacklistedAndroidIdA()) {
			return;
		}
		boolean isPatient = AccountManager.Companion.getInstance().isPatient();
		// Mode 0 fills a phone number picked by whether the account is a patient; every other mode
		// fills "000000". viewModel.input ends equal to the text shown.
		if (isPatient) {
			viewModel.input = "19900000001";
			binding.phoneInput.setText(mode == 0 ? "19900000001" : "000000");
			viewModel.input = mode == 0 ? "19900000001" : "000000";
		} else {
			viewModel.input = "19900000002";
			binding.phoneInput.setText(mode == 0 ? "19900000002" : "000000");
			viewModel.input = mode == 0 ? "19900000002" : "000000";
		}
	}

	@Override
	public void onModeChanged(int type) {
		updateMode(type);
	}

	// Adjusts input type, masking and maximum length of the inputs for the given login mode.
	public void updateMode(final int type) {
		// Clearing first also resets viewModel.input through onTextChanged.
		clearPhoneInput();
		int topPx = ScreenUtil.INSTANCE.dp2px(getContext(), 33);
		switch (type) {
			case 0:
			case 1:
				binding.phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
				setPasswordVisible(true, false);
				break;
			case 2:
				// Padding is applied at once here, while mode 3 posts the same change after 100
				// ms.
				ViewUtil.INSTANCE.setPadding(binding.contentLayout, 0, topPx, 0, 0);
				setPasswordVisible(false, false);
				binding.phoneInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				break;
			case 3:
				postDelayedTask(() -> this.setTopPadding(topPx), 100);
				binding.phoneInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				binding.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				setPasswordVisible(false, true);
				break;
		}
		// Mode 1 allows 6 characters, mode 0 allows 11 and all others 20; updateMode(2), for
		// example, caps the first input at 20. setFilters replaces any earlier filter.
		InputFilter lengthFilter = new InputFilter.LengthFilter(
			type == 1 ? 6 : (type == 0 ? 11 : 20));
		binding.phoneInput.setFilters(new InputFilter[]{lengthFilter});
		fillDefaultAccount(type);
	}

	public void updateLoginButtonState() {
		// Both inputs need at least 6 characters; with "12345" in either one, login stays off.
		viewModel.loginEnabled.set(viewModel.confirmInput.length() > 5 && viewModel.input.length() > 5);
	}

	@Override
	public void initData() {
		// Mode 4 opens MainActivity, passing -1, and closes this page before any listener is
		// attached.
		if (loginType == 4) {
			Navigator.open(getContext(),
				new Intent(getContext(), MainActivity.class), -1);
			finishPage();
			return;
		}
		binding.agreementCheck.setOnCheckedChangeListener((button, checked) -> this.setAgreementChecked(button, checked));
		binding.agreementCheck.setChecked(viewModel.agreementChecked.get());
		binding.backButton.setOnClickListener(view -> onLoginClick(view));
		binding.phoneInput.addTextChangedListener(this);
		binding.passwordInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Second input: stores its text and rechecks the 6-character rule across both
				// inputs.
				viewModel.confirmInput = s.toString();
				updateLoginButtonState();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		updateMode(loginType);
		fillDefaultAccount(loginType);
		focusAndShowKeyboard(binding.phoneInput);
	}

	@Override
	public void onFinish() {
		finishPage();
	}

	@Override
	public void showDoctors(List<DoctorUserBean> doctorUserBeans) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		viewModel.input = s.toString();
		// Switches on viewModel.loginMode, not loginType. Mode 0 example: "12345678901" has 11
		// characters and starts with 1, so login turns on; "2345678901" leaves it off.
		switch (viewModel.loginMode) {
			case 0:
				viewModel.clearVisible.set(s.toString().length() > 0);
				String phone = s.toString();
				viewModel.loginEnabled.set(phone.length() == 11 && phone.startsWith("1"));
				break;
			case 1:
				viewModel.loginEnabled.set(s.toString().length() >= 6);
				break;
			case 2:
				viewModel.clearVisible.set(s.toString().length() > 0);
				viewModel.loginEnabled.set(s.toString().length() >= 6);
				break;
			case 3:
				updateLoginButtonState();
				break;
		}
	}

	@Override
	public void setClearVisible(boolean isAgain) {
		// isAgain selects the second input; false clears the first.
		if (isAgain) {
			clearPasswordInput();
		} else {
			clearPhoneInput();
		}
	}

	@Override
	public void setPasswordVisible(boolean isPhone, boolean isAgain) {
		// isPhone true shows plain text and false masks it; isAgain targets the second input
		// instead of the first. After the swap the cursor is put at the end of the stored text
		// when there is any.
		if (isAgain) {
			binding.passwordInput.setTransformationMethod(
				isPhone ? HideReturnsTransformationMethod.getInstance()
					: PasswordTransformationMethod.getInstance());
			if (viewModel.confirmInput != null && !viewModel.confirmInput.isEmpty()) {
				binding.passwordInput.setSelection(viewModel.confirmInput.length());
			}
		} else {
			binding.phoneInput.setTransformationMethod(
				isPhone ? HideReturnsTransformationMethod.getInstance()
					: PasswordTransformationMethod.getInstance());
			if (viewModel.input != null && !viewModel.input.isEmpty()) {
				binding.phoneInput.setSelection(viewModel.input.length());
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public boolean isTitleBarEnabled() {
		return false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onLoginUser(@NotNull DoctorUserBean user) {

	}

	@Override
	public void onLoggedOut() {
		finishPage();
	}

	@Override
	public void showAccounts(@NotNull List<AccountMsgBean> list) {

	}
}

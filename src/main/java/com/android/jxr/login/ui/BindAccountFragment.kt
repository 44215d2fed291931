/*
 * Reuses the LoginFragment screen for linking an extra account, backed by an AccountVM used
 * through LoginVM casts. initData fixes loginType to 0 and hides the password and account-switch
 * inputs. It mirrors the agreement checkbox into the view model and shows a back button that hides
 * the keyboard and closes the page. Finally it focuses the phone field.
 */
package com.android.jxr.login.ui

import com.android.jxr.login.vm.AccountVM
import com.android.jxr.login.vm.LoginVM
import com.utils.ViewUtil

/**
 * 描述: 添加关联账号
 */
class BindAccountFragment : LoginFragment() {
    override fun createViewModel(): AccountVM {
        return AccountVM(context, this)
    }

    override fun initData() {
        loginType = 0
        binding.agreementCheck.setOnCheckedChangeListener { _, isChecked ->
            (viewModel as LoginVM).agreementAccepted = isChecked
            (viewModel as LoginVM).agreementChecked.set(isChecked)
        }

        binding.backButton.setOnClickListener {
            ViewUtil.hideKeyboard(activity)
            finishPage()
        }
        binding.phoneInput.addTextChangedListener(this)
        ViewUtil.setVisible(binding.backButton, true)
        (viewModel as LoginVM).showPasswordInput.set(false)
        (viewModel as LoginVM).showSwitchAccount.set(false)
        updateMode(0)
        focusAndShowKeyboard(binding.phoneInput)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}

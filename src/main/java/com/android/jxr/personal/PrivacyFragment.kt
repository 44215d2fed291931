/*
 * Shows two entries, the user agreement and the privacy policy, each opening its address from
 * ApiEndpoints in WebFragment with the matching string as the page title.
 */
package com.android.jxr.personal

import android.content.Context
import app.config.ApiEndpoints
import app.ui.setThrottledClick
import com.android.jxr.R
import com.android.jxr.common.base.BaseCommonFragment
import com.android.jxr.common.base.BaseViewModel
import com.android.jxr.databinding.FragmentPrivacyBinding
import com.android.jxr.web.WebFragment
import com.bean.WebBean
import navigation.Navigator

/**
 * 隐私协议：用户协议与隐私政策入口，各自在网页中打开
 */
class PrivacyFragment : BaseCommonFragment<FragmentPrivacyBinding, BaseViewModel>() {

    override fun getLayoutId() = R.layout.fragment_privacy

    override fun getVariableId() = 0

    /**
     * The page needs no view model, so null is returned.
     */
    override fun createViewModel(): Nothing? = null

    override fun initViews() {
        titleView.setTitleText(R.string.privacy_title)
        setupBackIcon()
        binding.userAgreementView.setThrottledClick { openAgreement(R.string.user_agreement, ApiEndpoints.getUserAgreementUrl()) }
        binding.privacyAgreementView.setThrottledClick { openAgreement(R.string.privacy_agreement, ApiEndpoints.getPrivacyAgreementUrl()) }
    }

    private fun openAgreement(title: Int, url: String) {
        val bean = WebBean()
        bean.titleName = getString(title)
        // The title travels in a WebBean while the address is passed separately to
        // WebFragment.openUrl.
        WebFragment.openUrl(context, url, bean)
    }

    companion object {
        fun start(context: Context?) {
            // Opens the page through Navigator with only the class, so no arguments reach it.
            Navigator.open(context, PrivacyFragment::class.java)
        }
    }
}

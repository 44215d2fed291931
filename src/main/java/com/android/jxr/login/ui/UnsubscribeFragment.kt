/*
 * Shows the cancellation notice with one confirm button that calls the revocation endpoint. The
 * subscription is bound to the fragment lifecycle through AutoDispose. On success it toasts, opens
 * the login page and closes this page. On failure only the server message is shown, and the user
 * stays here to try again.
 */
package com.android.jxr.login.ui

import com.android.jxr.R
import com.android.jxr.common.base.BaseCommonFragment
import com.android.jxr.databinding.FragmentUnsubscribeBinding
import com.bean.Entity
import com.network.api.ApiClient
import com.network.callback.BaseCallBack
import com.network.commen.Destiny
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import navigation.Navigator
import rx.SchedulerTransformer

/**
 * 注销中的账号：说明账号已申请注销；撤销注销后回到登录页重新登录。
 */
class UnsubscribeFragment : BaseCommonFragment<FragmentUnsubscribeBinding, Nothing>() {

    override fun getLayoutId() = R.layout.fragment_unsubscribe

    override fun getVariableId() = 0

    override fun createViewModel(): Nothing? = null

    override fun initData() {
        titleView.setTitleText(R.string.unsubscribe_title)
        setupBackButton()
        binding.confirmBtn.setOnClickListener { revoke() }
    }

    private fun revoke() {
        ApiClient.instance.commService.revocationConfirm().compose(SchedulerTransformer().transformer())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
            .subscribe(Destiny(object : BaseCallBack<Entity> {
                override fun success(data: Entity) {
                    showToastResId(R.string.revocation_success)
                    // Login is opened while this page still holds its context; finishPage then
                    // removes the cancellation page.
                    Navigator.open(context, LoginFragment::class.java)
                    finishPage()
                }

                override fun failed(msg: String) {
                    showToast(msg)
                }
            }))
    }
}

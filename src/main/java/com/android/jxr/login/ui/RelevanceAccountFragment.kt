/*
 * Lists incoming account-association requests and routes every row action back through
 * onItemClick. Each network call goes through the shared request helper, and each action's success
 * re-runs onShow, so the list is re-fetched from the server after every change. Subscriptions are
 * tied to the fragment lifecycle through AutoDispose and are disposed when it ends. A failure only
 * toasts the server message and leaves the current list untouched.
 */
package com.android.jxr.login.ui

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.CommonLayoutManager
import androidx.recyclerview.widget.MultiTypeAdapter
import callback.FragmentCallback
import com.android.jxr.R
import com.android.jxr.common.base.BaseCommonFragment
import com.android.jxr.databinding.FragmentRelevanceAccountBinding
import com.android.jxr.login.binder.RelevanceAccountBinder
import com.bean.RelevanceAccountBean
import com.network.api.ApiClient
import com.network.callback.BaseCallBack
import com.network.commen.Destiny
import com.uber.autodispose.AutoDispose
import common.BaseResponse
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import navigation.Navigator
import rx.SchedulerTransformer

/**
 * 关联账号申请：别的账号申请与本账号关联。待处理的可同意（1）或拒绝（9），已关联的可取消关联。
 */
class RelevanceAccountFragment : BaseCommonFragment<FragmentRelevanceAccountBinding, Nothing>(), FragmentCallback {
    /**
     * One adapter for the fragment's whole life; onShow swaps its items wholesale and redraws.
     */
    private val adapter = MultiTypeAdapter()

    override fun getLayoutId() = R.layout.fragment_relevance_account

    override fun getVariableId() = 0

    override fun createViewModel(): Nothing? = null

    override fun initData() {
        titleView.setTitleText(R.string.relevance_apply)
        setupBackButton()
        showDivider()
        // The binder gets this fragment as its FragmentCallback, which is how row buttons reach
        // onItemClick.
        adapter.register(RelevanceAccountBean::class.java, RelevanceAccountBinder(this))
        binding.recyclerView.layoutManager = CommonLayoutManager(context)
        binding.recyclerView.adapter = adapter
    }

    /**
     * Re-fetches on each show, so coming back to the page or finishing an action displays the
     * server's current list.
     */
    override fun onShow() {
        request(ApiClient.instance.commService.receiveRelevanceList()) {
            adapter.items = it
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * position -2 取消关联，否则是对申请的处理结果（1 同意，9 拒绝）；payload 是申请 id
     */
    override fun onItemClick(position: Int, payload: Any?) {
        val service = ApiClient.instance.commService
        // A non-String payload fails this cast with ClassCastException; null passes straight
        // through to the API call.
        val applyId = payload as String?
        if (position == -2) request(service.dissociatedAccount(applyId)) { onShow() } else request(service.receiveRelevance(applyId, position)) { onShow() }
    }

    /**
     * Applies the project's scheduler transformer, binds the subscription to the lifecycle, and
     * lets Destiny unwrap BaseResponse so onSuccess receives just the payload T; any failure
     * becomes a toast of the server message.
     */
    private fun <T> request(observable: Observable<BaseResponse<T>>, onSuccess: (T) -> Unit) {
        observable.compose(SchedulerTransformer().transformer())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
            .subscribe(Destiny(object : BaseCallBack<T> {
                override fun success(data: T) = onSuccess(data)
                override fun failed(msg: String) = showToast(msg)
            }))
    }

    companion object {
        /**
         * launch is start with type 0; the type travels in the arguments bundle under the key
         * "type".
         */
        fun launch(context: Context?) = start(context, 0)

        fun start(context: Context?, type: Int) {
            Navigator.open(context, RelevanceAccountFragment::class.java, Bundle().apply { putInt("type", type) })
        }
    }
}

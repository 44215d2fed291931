/*
 * Backs the mass-send screen: it asks the shared API client either to clear the sent group
 * messages or to load one page of them, and reports each answer to the MassSendNavigator given at
 * construction. Both requests go through the same scheduler transform and are tied to the view
 * model's lifecycle through autoDisposeOnLifecycle.
 */
package com.android.jxr.message.vm

import android.content.Context
import app.date.Logger
import com.android.jxr.common.base.BaseViewModel
import com.bean.Entity
import com.bean.GroupSendBean
import com.bean.GroupSendPageBean
import com.bean.body.PageBody
import com.network.api.ApiClient
import com.network.callback.BaseCallBack
import com.network.commen.Destiny
import rx.SchedulerTransformer

class MassSendVM(context: Context?, mNavigator: MassSendNavigator) :
    BaseViewModel(context) {

    private val navigator: MassSendNavigator = mNavigator

    /**
     * On success only onSendCleared is called. On failure the message is logged and shown as a
     * toast, and the navigator is not told.
     */
    fun clearGroupSend() {
        ApiClient.instance.commService.clearGroupSend()
            .compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<Entity> {
                override fun success(entity: Entity) {
                    navigator.onSendCleared()
                }

                override fun failed(msg: String) {
                    Logger.e(msg)
                    showToastText(msg)
                }
            }))
    }

    /**
     * pageNo defaults to 1 and is wrapped in a PageBody. Only the page's records reach the
     * navigator, and they may be null. A failure reaches the navigator as onLoadFailed, without
     * the message.
     */
    fun loadGroupSendList(pageNo: Int? = 1) {
        ApiClient.instance.commService.getGroupSendList(PageBody(pageNo))
            .compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<GroupSendPageBean> {
                override fun success(d: GroupSendPageBean) {
                    navigator.showGroupSendList(d.records)
                }

                override fun failed(msg: String) {
                    Logger.e(msg)
                    navigator.onLoadFailed()
                }
            }))
    }

    interface MassSendNavigator {
        /**
         * 成功清除群发消息
         */
        fun onSendCleared()

        /**
         * 加载群发列表
         * @param records
         */
        fun showGroupSendList(records: List<GroupSendBean>?)

        /**
         * 拉取群发消息失败
         */
        fun onLoadFailed()
    }
}

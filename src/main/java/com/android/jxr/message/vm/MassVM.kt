/*
 * Loads one page of contacts through requestSearchContact and hands the records, with the total
 * page count, to the MassNavigator given at construction.
 */
package com.android.jxr.message.vm

import android.content.Context
import app.date.Logger
import com.android.jxr.common.base.BaseViewModel
import com.bean.DoctorUserBean
import com.bean.SearchUserBean
import com.network.api.ApiClient
import com.network.callback.BaseCallBack
import com.network.commen.Destiny
import rx.SchedulerTransformer

class MassVM(context: Context?, mNavigator: MassNavigator) : BaseViewModel(context) {
    private val navigator: MassNavigator = mNavigator

    /**
     * pageNo defaults to 1. Failures are only logged, so in that case showSearchResults is never
     * called.
     */
    fun loadSearchContacts(pageNo: Int = 1) {
        ApiClient.instance.commService.requestSearchContact(pageNo = pageNo)
            .compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<SearchUserBean> {
                override fun success(d: SearchUserBean) {
                    navigator.showSearchResults(d.records, d.pages)
                }

                override fun failed(msg: String) {
                    Logger.e(msg)
                }
            }))
    }

    interface MassNavigator {
        /**
         * 显示联系人
         * @param records
         * @param pages 分页
         */
        fun showSearchResults(records: List<DoctorUserBean>?, pages: Int)
    }
}

/*
 * Loads contacts for ContactsFragment. requestPage asks the contact search service for one page,
 * runs the call off the main thread and delivers the result on it. It also ties the subscription
 * to the lifecycle, and the result reaches the screen only through ContactNavigator.
 */
package com.android.jxr.contacts.vm

import android.content.Context
import com.android.jxr.common.base.BaseViewModel
import com.bean.DoctorUserBean
import com.bean.SearchUserBean
import com.network.api.ApiClient
import com.network.callback.BaseCallBack
import com.network.commen.Destiny
import rx.SchedulerTransformer
import app.date.Logger

class ContactVM(context: Context?, private val mNavigator: ContactNavigator) :
    BaseViewModel(context) {

    interface ContactNavigator {

        fun onContactsLoaded(records: List<DoctorUserBean>?, pages: Int)
    }


    fun requestPage(pageNo: Int = 1) {

        // Fixed at 100, so one request returns at most 100 contacts, and the pages value reports
        // how many such pages exist.
        val pageSize = 100

        // the first (search) argument is left at its default
        ApiClient.instance.commService.requestSearchContact(
            pageNo = pageNo,
            pageSize = pageSize
        )
            .compose(SchedulerTransformer().ioToMain())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<SearchUserBean> {
                override fun success(d: SearchUserBean) {
                    mNavigator.onContactsLoaded(d.records, d.pages)
                }


                override fun failed(e: String) {
                    // Failures are only logged; the navigator is not called.
                    Logger.e(e)
                }
            }))
    }

}

/*
 * Fetches the user's diary books in one request and hands the result to the listener; on failure
 * the message is logged and shown as a toast.
 */
package com.android.jxr.user.ui.vm

import android.content.Context
import app.date.Logger
import com.android.jxr.common.base.BaseViewModel
import com.bean.user.DiaryBean
import com.bean.user.body.DiaryBookBody
import com.network.api.ApiClient
import com.network.callback.BaseCallBack
import com.network.commen.Destiny
import rx.SchedulerTransformer

/**
 * 我的日记本列表
 */
class DiaryBookVM(context: Context?, private val listener: DiaryBookListener) : BaseViewModel(context) {

    interface DiaryBookListener {
        fun onRecordsLoaded(data: DiaryBean)
    }

    /**
     * whetherGraduate 为 1 时只取已毕业的日记本
     */
    fun loadDiaryBooks(whetherGraduate: Int) {
        // The fixed 1 and 100 go with every call, so this method never requests a further batch;
        // the subscription is bound through autoDisposeOnLifecycle.
        ApiClient.instance.userService.getArticleDiaryNotebookListPage(DiaryBookBody(whetherGraduate, 1, 100))
            .compose(SchedulerTransformer().applySchedulers()).`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<DiaryBean> {
                override fun success(data: DiaryBean) {
                    listener.onRecordsLoaded(data)
                }

                override fun failed(msg: String) {
                    Logger.error("DiaryBookVM", "loadDiaryBooks failed $msg")
                    showToastText(msg)
                }
            }))
    }
}

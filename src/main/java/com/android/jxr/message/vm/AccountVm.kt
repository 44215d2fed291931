/*
 * Backs the linked-account dialog with two lists and one flag. originalList holds the last server
 * load. accountList is the order the caller maintains. sortChanged decides whether confirm must
 * post that order first. Each request reports through the Navigator interface: bind success passes
 * the tapped position back, and unbind success triggers reload, which refills originalList, clears
 * sortChanged and pushes the fresh data out. Bind, unbind and sort failures toast the server
 * message, while a failed reload is only logged.
 */
package com.android.jxr.message.vm

import android.content.Context
import android.view.View
import androidx.databinding.ObservableField
import app.date.Logger
import com.android.jxr.common.base.BaseViewModel
import com.bean.AccountDoctorBean
import com.bean.DoctorUserBean
import com.bean.Entity
import com.network.api.ApiClient
import com.network.callback.BaseCallBack
import com.network.commen.Destiny
import com.utils.ViewUtil
import rx.SchedulerTransformer

/**
 * 关联账号窗口：申请关联、解除关联（之后重读列表）、拖动排序（确定时有变化才提交）
 */
class AccountVm(context: Context?, private val navigator: Navigator) : BaseViewModel(context) {
    /**
     * Refilled in place by reload, so references handed out earlier see the new contents.
     */
    val originalList: MutableList<AccountDoctorBean> = ArrayList()
    /**
     * This class only reads accountList; whoever drives the drag sort must fill and reorder it.
     */
    val accountList: MutableList<AccountDoctorBean> = ArrayList()
    /**
     * Starts false and is reset to false by reload; callers must set it true after a drag, or
     * confirm skips the sort request.
     */
    val sortChanged = ObservableField(false)

    interface Navigator {
        fun onConfirm()
        fun onRequestSuccess(position: Int)
        fun onClose()
        fun onDoctorsUpdated(lists: List<AccountDoctorBean>)
    }

    fun requestBind(position: Int, userId: String?) {
        ApiClient.instance.commService.applyRelevance(userId)
            .compose(SchedulerTransformer().applySchedulers())
            .subscribe(Destiny(object : BaseCallBack<DoctorUserBean> {
                override fun success(data: DoctorUserBean) = navigator.onRequestSuccess(position)
                override fun failed(msg: String) = showToastText(msg)
            }))
    }

    fun requestUnbind(userId: String?) {
        ApiClient.instance.commService.dissociatedAccount(userId)
            .compose(SchedulerTransformer().applySchedulers())
            .subscribe(Destiny(object : BaseCallBack<Entity> {
                override fun success(data: Entity) = reload()
                override fun failed(msg: String) = showToastText(msg)
            }))
    }

    private fun reload() {
        ApiClient.instance.commService.doctorAccountMsg()
            .compose(SchedulerTransformer().applySchedulers())
            .subscribe(Destiny(object : BaseCallBack<List<AccountDoctorBean>> {
                override fun success(data: List<AccountDoctorBean>) {
                    originalList.clear()
                    originalList.addAll(data)
                    sortChanged.set(false)
                    navigator.onDoctorsUpdated(data)
                }

                override fun failed(msg: String) = Logger.e(msg)
            }))
    }

    fun onCloseClick(v: View) {
        // isFastClick suppresses rapid repeated taps on the same view.
        if (!ViewUtil.isFastClick(v)) navigator.onClose()
    }

    /**
     * 顺序改过时先提交新顺序，成功后再确定
     */
    fun onConfirmClick(v: View) {
        if (ViewUtil.isFastClick(v)) return
        // get() returns a nullable Boolean, so comparing with true treats null the same as
        // unchanged.
        if (sortChanged.get() != true) {
            navigator.onConfirm()
            return
        }
        // Ids are taken in accountList's current order, and entries without a userId are dropped
        // from the submitted list.
        val ids = ArrayList(accountList.mapNotNull { it.userId })
        ApiClient.instance.commService.sortRelevance(ids)
            .compose(SchedulerTransformer().applySchedulers())
            .subscribe(Destiny(object : BaseCallBack<DoctorUserBean> {
                // Confirm is reported only after the server accepts the order; on failure the
                // dialog stays open with the toast.
                override fun success(data: DoctorUserBean) = navigator.onConfirm()
                override fun failed(msg: String) = showToastText(msg)
            }))
    }
}

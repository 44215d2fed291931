/*
 * Backs a medication-details screen: it loads one medication record's details and a user's list of
 * records, sends a friend-add request, and shares records into chat, reporting each result through
 * PharmacyDetailsNavigator. Every request uses the same chain: SchedulerTransformer, binding to
 * the lifecycle via autoDisposeOnLifecycle, then a BaseCallBack wrapped in Destiny. The only state
 * is shareReq, which fillShareReq builds from the first record when loadUserPharmacies succeeds
 * with a non-empty list. A list load must therefore succeed before shareToDoctor can send
 * anything.
 */
package com.android.jxr.kit.vm

import app.account.AccountManager
import android.content.Context
import app.social.ChatManager
import com.android.jxr.R
import com.android.jxr.common.base.BaseViewModel
import com.android.jxr.message.window.HintWindow
import com.bean.Drug4UserReq
import com.bean.DrugUserDetailReq
import com.bean.Entity
import com.bean.PharmacyBean
import com.bean.PharmacyDetailsBean
import com.bean.body.HospitalizeShareReq
import com.network.api.ApiClient
import com.network.callback.BaseCallBack
import com.network.commen.Destiny
import app.date.Logger
import rx.SchedulerTransformer

/**
 * 用药详情viewModel
 */
class PharmacyDetailsVM(context: Context?, private val navigator: PharmacyDetailsNavigator) : BaseViewModel(context) {

    /**
     * Assigned only by fillShareReq and replaced on each non-empty list load; shareToDoctor may
     * overwrite its doctorId before sending.
     */
    private lateinit var shareReq: HospitalizeShareReq

    /**
     * Screen callbacks, each invoked from a network success callback in this view model.
     */
    interface PharmacyDetailsNavigator {
        fun showPharmacyDetails(bean: PharmacyDetailsBean)
        fun showPharmacyList(records: List<PharmacyBean>?)
        fun onApplySuccess()
        fun onShareSuccess()
    }

    fun loadPharmacyDetails(targetUserId: String?, id: String) {
        // The middle argument is the logged-in account's doctor user id, or null when
        // getDoctorUser returns null.
        val req = DrugUserDetailReq(targetUserId, AccountManager.instance.getDoctorUser()?.id, id)
        ApiClient.instance.commService.getPharmacyDetails(req)
                .compose(SchedulerTransformer().applySchedulers())
                .`as`(autoDisposeOnLifecycle())
                .subscribe(Destiny(object : BaseCallBack<PharmacyDetailsBean> {
                    override fun success(bean: PharmacyDetailsBean) {
                        navigator.showPharmacyDetails(bean)
                    }

                    override fun failed(message: String) {
                        showToastText(message)
                    }
                }))
    }

    fun loadUserPharmacies(userId: String?) {
        val req = Drug4UserReq(userId = userId)
        ApiClient.instance.commService.getDetails4User(req)
                .compose(SchedulerTransformer().applySchedulers())
                .`as`(autoDisposeOnLifecycle())
                .subscribe(Destiny(object : BaseCallBack<List<PharmacyBean>> {
                    // An empty list is still shown, but shareReq is then left as it was, either
                    // from an earlier load or unassigned.
                    override fun success(records: List<PharmacyBean>) {
                        navigator.showPharmacyList(records)
                        if (records.isNotEmpty()) {
                            // The count is the full list size, so with 3 records the share request
                            // carries 3 while every other field comes from records[0].
                            fillShareReq(records[0], records.size)
                        }
                    }

                    override fun failed(message: String) {
                        showToastText(message)
                    }
                }))
    }

    /**
     *  请求申请添加好友
     */
    fun applyForUser(userId: String) {
        // Success only notifies the screen; nothing in this view model records that the apply was
        // sent.
        ApiClient.instance.commService.addUserApply(userId)
                .compose(SchedulerTransformer().applySchedulers())
                .`as`(autoDisposeOnLifecycle())
                .subscribe(Destiny(object : BaseCallBack<Entity> {
                    override fun success(entity: Entity) {
                        navigator.onApplySuccess()
                    }

                    override fun failed(message: String) {
                        Logger.logWithTag("PharmacyDetailsVM", "requestAddApplyUser failed $message")
                        // Failure shows the deregistered-user hint window instead of a toast; the
                        // server message is logged under this view model's tag.
                        HintWindow.show(context, getString(R.string.unsubscribe_friend), getString(R.string.confirm), true, null)
                    }
                }))
    }

    /**
     *  分享用药记录，缺少医生或用户时提示
     */
    fun shareToDoctor() {
        // shareReq is only assigned when a loaded pharmacy list is non-empty; the check below
        // rejects a request that is unassigned or lacks a doctor or user id.
        if (!::shareReq.isInitialized || shareReq.doctorId.isNullOrEmpty() || shareReq.userId.isNullOrEmpty()) {
            showToastResource(R.string.empty_today_pharmacy)
            return
        }
        // The empty-id check above runs first, so a non-patient still needs the record's own
        // doctorId to be non-empty before it is replaced here. The replacement persists in
        // shareReq until the next list load.
        if (!AccountManager.instance.isPatient()) {
            shareReq.doctorId = ChatManager.instance.userId
        }
        ApiClient.instance.commService.shareImHospitalize(shareReq)
                .compose(SchedulerTransformer().applySchedulers())
                .`as`(autoDisposeOnLifecycle())
                .subscribe(Destiny(object : BaseCallBack<Entity> {
                    override fun success(entity: Entity) {
                        navigator.onShareSuccess()
                    }

                    override fun failed(message: String) {
                        // Failure is both logged and toasted, unlike applyForUser, which shows a
                        // hint window instead.
                        Logger.logError(message)
                        showToastText(message)
                    }
                }))
    }

    /**
     *  用第一条用药记录组建分享请求参数
     */
    private fun fillShareReq(bean: PharmacyBean, count: Int) {
        // A new request object is built each time, so fields from an earlier list never carry
        // over.
        shareReq = HospitalizeShareReq().apply {
            // Patient accounts share with their own linked doctor, while other accounts start from
            // the doctor stored on the record.
            doctorId = if (AccountManager.instance.isPatient()) {
                AccountManager.instance.getDoctorUser()?.id
            } else {
                bean.doctorId
            }
            doctorName = bean.doctorName
            userId = bean.userId
            refId = bean.userUseDrugRemind
            userName = bean.userName
            // The date field takes the first record's drug start time, and the project field on
            // the next line takes the record count.
            healthExaminationDate = bean.startUseDrugDateTime
            healthExaminationProject = count
            sendType = 1
        }
    }
}

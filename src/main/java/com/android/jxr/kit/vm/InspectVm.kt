/*
 * Fetches a patient's inspection records and drug list from the common service and passes each
 * result to an InspectNavigator. Both requests use the same chain: scheduler transformer, disposal
 * tied to the lifecycle, and a Destiny wrapping a BaseCallBack. The user id defaults to the doctor
 * user's id, read at the time of each call. A failed inspection load still reaches the navigator
 * with a null list. A failed drug load only shows a toast.
 */
package com.android.jxr.kit.vm

import app.account.AccountManager
import android.content.Context
import com.android.jxr.common.base.BaseViewModel
import com.bean.Drug4UserReq
import com.bean.InspectBean
import com.bean.InspectRecord
import com.bean.PharmacyBean
import com.bean.body.InspectReq
import com.network.api.ApiClient
import com.network.callback.BaseCallBack
import com.network.commen.Destiny
import rx.SchedulerTransformer
import app.date.Logger

class InspectVm(
    context: Context?,
    private val mNavigator: InspectNavigator
): BaseViewModel(context) {

    interface InspectNavigator {
        fun showInspectRecords(
            lists: List<InspectRecord>?,
            pageNo: Int
        )

        fun showPharmacy(
            lists: List<PharmacyBean>?
        )
    }

    /**
     * pageNo is sent in the request and passed back unchanged with the result. An explicit null
     * userId is sent as null and does not fall back to the default.
     */
    fun loadInspect(
        pageNo: Int = 1,
        phases: Int = 0,
        userId: String? = AccountManager.instance.getDoctorUser()?.id
    ) {
        ApiClient.instance.commService.getInspect(
            InspectReq(
                itemType = phases,
                patientId = userId,
                pageNo = pageNo
            )
        )
            .compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<InspectBean> {
                override fun success(d: InspectBean) {
                    mNavigator.showInspectRecords(
                        d.records, pageNo
                    )
                }

                // The navigator is still called for this page, with null records, so the view gets
                // an answer for every request.
                override fun failed(e: String) {
                    Logger.e(e)
                    mNavigator.showInspectRecords(
                        null, pageNo
                    )
                }

            }))
    }

    fun loadPharmacy(
        phases: Int = 0,
        userId: String? = AccountManager.instance.getDoctorUser()?.id
    ) {
        ApiClient.instance.commService.getDetails4User(
            Drug4UserReq(
                drugIntakePeriod = phases,
                userId = userId
            )
        )
            .compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object: BaseCallBack<List<PharmacyBean>> {
                override fun success(d: List<PharmacyBean>) {
                    mNavigator.showPharmacy(d)
                }

                // The navigator is not called on failure, so the current pharmacy list stays as it
                // was.
                override fun failed(e: String) {
                    showToastText(e)
                }

            }))
    }
}

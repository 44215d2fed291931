/*
 * Backs a medication-template screen by loading templates, deleting one, and saving a new order,
 * with results reported through PharmacyModelNavigator. Load and delete use inline callbacks that
 * toast any failure message. Sorting hands its result to SortCallback, and navigator is internal
 * so that class can reach it.
 */
package com.android.jxr.kit.vm

import android.content.Context
import com.android.jxr.common.base.BaseViewModel
import com.bean.Entity
import com.bean.PagePharmacyBean
import com.bean.PharmacyDelBean
import com.bean.PharmacyModelBean
import com.bean.PharmacySortBeanReq
import com.network.api.ApiClient
import com.network.callback.BaseCallBack
import com.network.commen.Destiny
import rx.SchedulerTransformer

/**
 * 用药模板viewModel
 */
class PharmacyModelVM(context: Context?, internal val navigator: PharmacyModelNavigator) : BaseViewModel(context) {


    interface PharmacyModelNavigator {
        fun onSortSuccess()
        fun showPharmacyModels(records: List<PharmacyModelBean>)
        fun onModelDeleted(pos: Int)
    }

    /**
     *  删除一个模板
     */
    fun deletePharmacyModel(position: Int, id: String?) {
        // Only the id is sent; position is kept in the closure and echoed to onModelDeleted so the
        // screen can drop that row.
        ApiClient.instance.commService.delPharmacyModel(PharmacyDelBean(id))
                .compose(SchedulerTransformer().applySchedulers())
                .`as`(autoDisposeOnLifecycle())
                .subscribe(Destiny(object : BaseCallBack<Entity> {
                    override fun success(entity: Entity) {
                        navigator.onModelDeleted(position)
                    }

                    override fun failed(message: String) {
                        showToastText(message)
                    }
                }))
    }

    fun loadPharmacyModels(bean: PagePharmacyBean) {
        ApiClient.instance.commService.getPharmacyModel(bean)
                .compose(SchedulerTransformer().applySchedulers())
                .`as`(autoDisposeOnLifecycle())
                .subscribe(Destiny(object : BaseCallBack<List<PharmacyModelBean>> {
                    // The list is passed on as received, so an empty page reaches the screen
                    // unchanged.
                    override fun success(response: List<PharmacyModelBean>) {
                        navigator.showPharmacyModels(response)
                    }

                    override fun failed(message: String) {
                        showToastText(message)
                    }
                }))
    }

    /**
     *  排序模板，isReturn为true时排序成功后通知界面
     */
    fun sortPharmacyModels(bean: PharmacySortBeanReq, isReturn: Boolean = true) {
        // With isReturn false the order is saved silently, though a failure is still toasted.
        ApiClient.instance.commService.sortPharmacyModel(bean)
                .compose(SchedulerTransformer().applySchedulers())
                .`as`(autoDisposeOnLifecycle())
                .subscribe(Destiny(SortCallback(isReturn, this@PharmacyModelVM)))
    }
}

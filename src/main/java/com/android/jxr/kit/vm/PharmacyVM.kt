/*
 * Drives the medication screens by sending requests through ApiClient's commService and passing
 * each result to the Navigator that the screen supplies. Each public method builds one request,
 * applies SchedulerTransformer and autoDisposeOnLifecycle, and subscribes with a BaseCallBack
 * wrapped in Destiny. On success the data goes to a Navigator method. On failure the error text is
 * shown as a toast, and several methods also dismiss the dialog. The only state kept between calls
 * is userUseDrugRemind, which loadUserDetails fills and updatePharmacies later sends, so their
 * order matters.
 */
package com.android.jxr.kit.vm

import model.FrequencyBean
import android.content.Context
import app.account.AccountManager
import app.date.DateUtils
import app.event.EventBus
import com.android.jxr.common.base.BaseViewModel
import com.android.jxr.kit.event.OnFinishEvent
import com.bean.DictBean
import com.bean.DosageBean
import com.bean.Drug4UserReq
import com.bean.DrugBean
import com.bean.DrugDetailsBean
import com.bean.Entity
import com.bean.NextRemindBean
import com.bean.NextRemindReq
import com.bean.PharmacyBean
import com.bean.PharmacyModelBean
import com.bean.UseBean
import com.bean.body.UpdatePharmacyReq
import com.network.api.ApiClient
import com.network.callback.BaseCallBack
import com.network.commen.Destiny
import rx.SchedulerTransformer

class PharmacyVM(context: Context?, private val navigator: Navigator) : BaseViewModel(context) {
    /**
     * Holds userUseDrugRemind from the first record of the last non-empty loadUserDetails result.
     * It stays null until then, and an empty result leaves the previous value in place;
     * updatePharmacies sends whatever is stored.
     */
    private var userUseDrugRemind: String? = null
    /**
     * Deletes by id. Only success notifies the navigator; failure shows a toast and does not
     * dismiss a dialog.
     */
    fun deletePharmacy(id: String) {
        ApiClient.instance.commService.delPharmacy(id).compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<Entity> {
                override fun success(d: Entity) {
                    navigator.onDeletePharmacy()
                }

                override fun failed(e: String) {
                    showToastText(e)
                }

            }))
    }

    /**
     * The type argument is not sent to the server. It is handed back unchanged to showDictOptions
     * so the screen can tell which picker the options belong to. Each dosage row becomes a
     * DictBean of id and drugDosageInfo in server order, and an empty response gives an empty
     * list.
     */
    fun loadDosageList(type: Int, id: String?) {
        ApiClient.instance.commService.findDosageList(id).compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<List<DosageBean>> {
                override fun success(d: List<DosageBean>) {
                    val list: MutableList<DictBean> = ArrayList()
                    for (bean in d) {
                        list.add(DictBean(bean.id, bean.drugDosageInfo))
                    }
                    navigator.showDictOptions(type, list)
                }

                override fun failed(e: String) {
                    showToastText(e)
                    dismissDialog()
                }

            }))
    }

    /**
     * Follows the same flow as loadDosageList, but each option's label comes from drugWayInfo.
     */
    fun loadUseList(type: Int, id: String?) {
        ApiClient.instance.commService.findUseList(id).compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<List<UseBean>> {
                override fun success(d: List<UseBean>) {
                    val list: MutableList<DictBean> = ArrayList()
                    for (bean in d) {
                        list.add(DictBean(bean.id, bean.drugWayInfo))
                    }
                    navigator.showDictOptions(type, list)
                }

                override fun failed(e: String) {
                    showToastText(e)
                    dismissDialog()
                }

            }))
    }

    /**
     * Dictionary entries already arrive as DictBean, so they are passed through without mapping.
     */
    fun loadDictByCode(type: Int, code: String) {
        ApiClient.instance.commService.getDictByCode(code).compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<List<DictBean>> {
                override fun success(d: List<DictBean>) {
                    navigator.showDictOptions(type, d)
                }

                override fun failed(e: String) {
                    showToastText(e)
                    dismissDialog()
                }
            }))
    }

    fun loadDrug(id: String) {
        ApiClient.instance.commService.getDrugById(id).compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<DrugBean> {
                override fun success(d: DrugBean) {
                    navigator.showDrug(d)
                }

                override fun failed(e: String) {
                    showToastText(e)
                }


            }))
    }

    fun loadDrugDetails(id: String?) {
        ApiClient.instance.commService.getDrugDetails(id).compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<DrugDetailsBean> {


                override fun success(d: DrugDetailsBean) {
                    navigator.showDrugDetails(d)
                }

                override fun failed(e: String) {
                    showToastText(e)
                }
            }))
    }

    /**
     * Sends no parameters and forwards the returned list as received.
     */
    fun loadDrugList() {
        ApiClient.instance.commService.getDrugList().compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<List<DrugBean>> {
                override fun success(d: List<DrugBean>) {
                    navigator.showDrugList(d)
                }

                override fun failed(e: String) {
                    showToastText(e)
                }
            }))
    }

    /**
     * The list comes before type in showFrequencyList, which is the reverse of the argument order
     * in showDictOptions.
     */
    fun loadFrequencyList(type: Int, id: String?) {
        ApiClient.instance.commService.getMedUseDrugFrequencyList(id).compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<List<FrequencyBean>> {
                override fun success(d: List<FrequencyBean>) {
                    navigator.showFrequencyList(d, type)
                }

                override fun failed(e: String) {
                    showToastText(e)
                    dismissDialog()
                }

            }))
    }

    /**
     * Every parameter has a default. For the two fixed drug ids no request is made and
     * useDrugFrequencyId is ignored. For any other id, drugId is not sent; only the frequency id
     * goes into NextRemindReq. isAdd is passed untouched to showNextRemind.
     */
    fun loadNextRemind(
        useDrugFrequencyId: String? = null,
        drugId: String? = null,
        isAdd: Boolean = false
    ) {

        // These two drugs use a fixed remind schedule instead of asking the server
        if (drugId == "2c9ef1e1d4924c70a5a1419115ec3e8f" || drugId == "8f598cfa436d4fe6b435ed6aee9f0e02") {
            // scheduleRemind uses the same literal values. Changing one place without the other
            // makes the shown reminder and the saved reminder disagree.
            val bean: NextRemindBean = NextRemindBean(6, 0, "5,6,7", true)
            navigator.showNextRemind(bean, isAdd)
        } else {
            ApiClient.instance.commService.getNextRemind(NextRemindReq(useDrugFrequencyId, 1)).compose(SchedulerTransformer().applySchedulers())
                .`as`(autoDisposeOnLifecycle())
                .subscribe(Destiny(object : BaseCallBack<NextRemindBean> {
                    override fun success(d: NextRemindBean) {
                        navigator.showNextRemind(d, isAdd)
                    }

                    override fun failed(e: String) {
                        showToastText(e)
                        dismissDialog()
                    }

                }))
        }
    }

    /**
     * Fills the reminder fields of the caller's bean in place and then hands that same object to
     * saveRemind. The fixed-id branch finishes before this method returns. The server branch
     * finishes later, inside RemindCallback.
     */
    fun scheduleRemind(bean: PharmacyBean, isEnd: Boolean) {
        val drugId = bean.drugId

        // These two drugs use a fixed remind schedule instead of asking the server
        if (drugId == "2c9ef1e1d4924c70a5a1419115ec3e8f" || drugId == "8f598cfa436d4fe6b435ed6aee9f0e02") {
            val remindBean: NextRemindBean = NextRemindBean(6, 0, "5,6,7", true)

            bean.useDrugRemind = remindBean.useDrugRemind
            // nextRemind is assigned the literal directly here, while the server path derives it
            // from the response.
            bean.nextRemind = 6
            // The start date is the device's current day, formatted as yyyy-MM-dd.
            bean.startUseDrugDateTime =
                DateUtils.formatDateWithFormat(System.currentTimeMillis(), "yyyy-MM-dd")
            navigator.saveRemind(bean, isEnd)
        } else {
            ApiClient.instance.commService.getNextRemind(
                NextRemindReq(
                    bean.drugUseFrequencyId,
                    1
                )
            ).compose(SchedulerTransformer().applySchedulers())
                .`as`(autoDisposeOnLifecycle())
                .subscribe(Destiny(RemindCallback(bean, this, isEnd)))
        }
    }

    /**
     * A named callback that keeps bean, the view model and isEnd until the response arrives.
     * Because it is nested, it can still read the outer class's private navigator through vm.
     */
    private class RemindCallback internal constructor(
        private val bean: PharmacyBean,
        private val vm: PharmacyVM,
        private val isEnd: Boolean
    ) : BaseCallBack<NextRemindBean> {
        override fun success(d: NextRemindBean) {
            bean.useDrugRemind = d.useDrugRemind
            // nextRemind is taken by calling remind() on the response and passing that result back
            // into remind(...).
            bean.nextRemind = d.remind(d.remind())
            // startDate is treated as seconds and multiplied by 1000 for the formatter, which
            // takes milliseconds like System.currentTimeMillis in the fixed branch. For example,
            // 86400 becomes 86400000. The 1000L keeps the product in Long arithmetic.
            bean.startUseDrugDateTime =
                DateUtils.formatDateWithFormat(d.startDate * 1000L, "yyyy-MM-dd")
            vm.navigator.saveRemind(bean, isEnd)
        }

        override fun failed(e: String) {
            vm.showToastText(e)
            vm.dismissDialog()
        }

    }

    /**
     * Only userId is set in the request. The other fields are null and the numeric argument is
     * fixed.
     */
    fun loadUserDetails(userId: String?) {
        ApiClient.instance.commService.getDetails4User(Drug4UserReq(null, null, null, userId, 7, null))
            .compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<List<PharmacyBean>> {
                override fun success(d: List<PharmacyBean>) {
                    // The non-empty check avoids indexing an empty list. The whole list goes to
                    // the navigator either way.
                    if (d.isNotEmpty()) {
                        userUseDrugRemind = d[0].userUseDrugRemind
                    }
                    navigator.showUserDetails(d)
                }

                override fun failed(e: String) {
                    showToastText(e)
                }
            }))
    }

    /**
     * Reports success through onAddPharmacy, the same callback addPharmacies uses, but without
     * posting OnFinishEvent or touching the dialog.
     */
    fun insertModel(bean: PharmacyModelBean) {
        ApiClient.instance.commService.insertPharmacyModel(bean).compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<Entity> {
                override fun success(d: Entity) {
                    navigator.onAddPharmacy()
                }

                override fun failed(e: String) {
                    showToastText(e)
                }
            }))
    }

    /**
     * Shows the dialog first, then rewrites each bean in place. startUseDrugDateTime comes from
     * the bean's own formatTime(), userId from the argument, and doctorId from the logged-in
     * doctor; doctorId is null when getDoctorUser() returns null. All beans go in one request.
     */
    fun addPharmacies(dates: List<PharmacyBean>, userId: String) {
        showDialog()
        for (bean in dates) {
            bean.startUseDrugDateTime = bean.formatTime()
            bean.userId = userId
            bean.doctorId = AccountManager.instance.getDoctorUser()?.id

        }
        ApiClient.instance.commService.addPharmacy(dates)
            .compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<Entity> {
                // OnFinishEvent is posted before the navigator callback, and then the dialog is
                // dismissed. The failure path dismisses it as well.
                override fun success(d: Entity) {
                    EventBus.instance.post(OnFinishEvent())
                    navigator.onAddPharmacy()
                    dismissDialog()
                }

                override fun failed(e: String) {
                    showToastText(e)
                    dismissDialog()
                }
            }))
    }

    /**
     * Unlike addPharmacies, doctorId is not written into each bean. The doctor id and
     * userUseDrugRemind are sent once, at the request level, in UpdatePharmacyReq. If
     * loadUserDetails has not filled userUseDrugRemind, it is sent as null.
     */
    fun updatePharmacies(dates: List<PharmacyBean>, userId: String) {
        showDialog()
        for (bean in dates) {
            bean.startUseDrugDateTime = bean.formatTime()
            bean.userId = userId
        }
        val req = UpdatePharmacyReq(
            AccountManager.instance.getDoctorUser()?.id,
            userUseDrugRemind,
            userId,
            dates
        )
        ApiClient.instance.commService.updatePharmacy(
            req
        )
            .compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<Entity> {
                override fun success(d: Entity) {
                    EventBus.instance.post(OnFinishEvent())
                    navigator.onUpdateFinished()
                    dismissDialog()
                }

                override fun failed(e: String) {
                    showToastText(e)
                    dismissDialog()
                }
            }))
    }

    /**
     * Posts OnFinishEvent and calls onUpdateFinished like updatePharmacies, but does not show or
     * dismiss a dialog.
     */
    fun updateModel(bean: PharmacyModelBean) {
        ApiClient.instance.commService.updatePharmacyModel(bean)
            .compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<Entity> {
                override fun success(d: Entity) {
                    EventBus.instance.post(OnFinishEvent())
                    navigator.onUpdateFinished()
                }

                override fun failed(e: String) {
                    showToastText(e)
                }
            }))
    }

    @JvmSuppressWildcards
    interface Navigator {
        fun showLoading()
        fun hideLoading()
        fun showDictOptions(type: Int, bean: List<DictBean>)
        fun showDrug(bean: DrugBean)
        fun showDrugList(records: List<DrugBean>?)
        fun showDrugDetails(d: DrugDetailsBean)
        fun showFrequencyList(bean: List<FrequencyBean>, type: Int)
        fun showNextRemind(d: NextRemindBean, isAdd: Boolean)
        fun showUserDetails(lists: List<PharmacyBean>?)
        fun saveRemind(bean: PharmacyBean, isEnd: Boolean)
        fun onDeletePharmacy()
        fun onUpdateFinished()
        fun onAddPharmacy()
    }
}

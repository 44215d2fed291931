/*
 * Runs the kit screen: it checks today's entry status, loads the medical plan, drug details,
 * reminder calendar, operation history and journey nodes, and reports drug use and visit-status
 * changes. Results go to KitNavigator, and some also set observable fields bound to the layout.
 * checkEnterToday fills inHospital and whetherTemporary, which loadMedical later reads. If the
 * medical result arrives first, it uses the field defaults (false, true). Node data is handled by
 * UserNodeDateCallback, which writes JourneyCache and calls back through mNavigator.
 * toggleSelected and TimerCallback share a view's selected flag to decide when a tap reloads those
 * nodes.
 */
package com.android.jxr.kit.vm

import app.account.AccountManager
import android.content.Context
import android.view.View
import androidx.databinding.ObservableField
import calendar.CalendarDay
import com.android.jxr.R
import com.android.jxr.common.base.BaseViewModel
import com.android.jxr.message.ui.SearchFragment
import com.bean.Drug4UserReq
import com.bean.EnterTodayBean
import com.bean.Entity
import com.bean.ExaminationProjectTypeListVos
import com.bean.MedicalListBean
import com.bean.NextRemindBean
import com.bean.OperateHistoryBean
import com.bean.OperateHistoryRecord
import com.bean.PharmacyBean
import com.bean.RemindDateBean
import com.bean.body.EnterTodayReq
import com.bean.body.EnterVisitStatusReq
import com.bean.body.OperateHistoryReq
import com.bean.body.QueryMedicalReq
import com.bean.body.RemindDateReq
import com.bean.body.WhetherUsedReq
import com.network.api.ApiClient
import com.network.callback.BaseCallBack
import com.network.commen.Destiny
import com.utils.ViewUtil
import rx.SchedulerTransformer
import timer.CountdownTimer
import app.date.DateUtils
import app.date.Logger
import java.util.Calendar

class KitVM(
    context: Context?,
    internal val mNavigator: KitNavigator
): BaseViewModel(context) {
    private val TAG = "KitVM"
    /**
     * Set before the entry check is sent and cleared in both success and failed, so only one check
     * is ever in flight.
     */
    private var checking = false

    interface KitNavigator {

        fun showEnterToday(
            d: EnterTodayBean
        )

        fun showMedical(
            list: List<ExaminationProjectTypeListVos>?
        )

        fun showFirstNode(isInit: Boolean)

        fun showCalendar(
            calendar: Map<String, CalendarDay>
        )

        fun showOperateHistory(
            d: List<OperateHistoryRecord>?,
            pageNo: Int
        )

        fun refresh()

        fun showPharmacy(
            list: List<PharmacyBean>?
        )
    }

    /**
     * This and the next two flags keep their initial values until a checkEnterToday succeeds. A
     * failed check leaves them unchanged.
     */
    var inHospital = false
    var friendWhetherDoctor = true
    var whetherTemporary = true
    /**
     * Set only by loadMedical when it gets at least one record. Empty or failed loads keep the
     * previous value.
     */
    var medicalPlanVisible = ObservableField(false)
    var useDrugTipVisible = ObservableField(false)
    var titleText = ObservableField<String>()

    fun loadOperateHistory(
        actionType: Int,
        pageNo: Int = 1
    ) {
        ApiClient.instance.commService.getOperateHistory(
            OperateHistoryReq(
                actionType = actionType,
                pageNo = pageNo
            )
        )
            .compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<OperateHistoryBean> {
                override fun success(d: OperateHistoryBean) {
                    mNavigator.showOperateHistory(
                        d.records, pageNo
                    )
                }

                override fun failed(e: String) {
                    Logger.e(e)
                }

            }))
    }

    /**
     * Builds one CalendarDay per date, keyed by its toString(). The map is passed to showCalendar
     * even when both date lists are null or empty, so the view then receives an empty map.
     */
    fun loadRemindDates(startDate: String, endDate: String) {
        ApiClient.instance.commService.getRemindDate(
            RemindDateReq(
                startDate, endDate
            )
        )
            .compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<RemindDateBean> {
                override fun success(d: RemindDateBean) {
                    val lists: MutableMap<String, CalendarDay> = HashMap()
                    d.haveRemindDate?.let { dates ->
                        if (dates.isNotEmpty()) {
                            for (date in dates) {
                                val calendar = Calendar.getInstance()
                                calendar.time = DateUtils.parseDate(date, "yyyy-MM-dd")
                                val calendarDay = CalendarDay()
                                calendarDay.year = calendar.get(Calendar.YEAR)
                                // Calendar.MONTH is zero-based, so January (0) is stored as month
                                // 1.
                                calendarDay.month = calendar.get(Calendar.MONTH) + 1
                                calendarDay.day = calendar.get(Calendar.DAY_OF_MONTH)
                                // A remind date that is also a procedure date gets the combined
                                // icon and state "1". All other remind dates get state "0".
                                if (d.haveProcedureDate?.contains(date) == true) {
                                    calendarDay.icon = R.mipmap.medicine_heal_icon
                                    calendarDay.state = "1"
                                } else {
                                    calendarDay.icon = R.mipmap.medicine_icon
                                    calendarDay.state = "0"
                                }
                                lists[calendarDay.toString()] = calendarDay
                            }
                        }
                    }

                    // Procedure-only days are added without replacing days that already have a remind entry
                    d.haveProcedureDate?.let { dates ->
                        if (dates.isNotEmpty()) {
                            for (date in dates) {
                                val calendar = Calendar.getInstance()
                                calendar.time = DateUtils.parseDate(date, "yyyy-MM-dd")
                                val calendarDay = CalendarDay()
                                calendarDay.year = calendar.get(Calendar.YEAR)
                                calendarDay.month = calendar.get(Calendar.MONTH) + 1
                                calendarDay.day = calendar.get(Calendar.DAY_OF_MONTH)
                                calendarDay.icon = R.mipmap.heal_icon
                                calendarDay.state = "0"
                                // A date present in both lists keeps the first loop's entry with
                                // state "1", rather than this plain procedure entry with state
                                // "0".
                                if (!lists.containsKey(calendarDay.toString())) {
                                    lists[calendarDay.toString()] = calendarDay
                                }
                            }
                        }
                    }
                    mNavigator.showCalendar(
                        lists
                    )
                }

                // On failure the navigator is not called, and the calendar keeps what it last
                // showed.
                override fun failed(e: String) {
                    Logger.e(e)
                }

            }))
    }

    /**
     * isIntent is passed to UserNodeDateCallback, which decides from it whether to call
     * showCurrentNode before reporting the first-node flag.
     */
    fun loadUserNodeDate(isIntent: Boolean = true) {
        ApiClient.instance.commService.getUserNodeDate()
            .compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(UserNodeDateCallback(isIntent, this)))
    }

    fun checkEnterToday() {
        // One check at a time: a page shown again while the answer is on its way does not ask twice.
        if (checking) return
        checking = true
        Logger.log(TAG, "isEnterToday")
        ApiClient.instance.commService.isEnterToday(
            EnterTodayReq()
        ).compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<EnterTodayBean> {
                override fun success(d: EnterTodayBean) {
                    checking = false
                    Logger.log(TAG, "isEnterToday success")
                    friendWhetherDoctor = d.friendWhetherDoctor
                    whetherTemporary = d.whetherTemporary
                    // Only a value of exactly 1 counts as hospitalized. Any other value sets
                    // inHospital to false.
                    inHospital = d.whetherBeHospitalized == 1
                    // The drug tip shows when the user is in hospital or is temporary. With the
                    // defaults (false, true) it would be visible.
                    useDrugTipVisible.set(inHospital || whetherTemporary)
                    mNavigator.showEnterToday(d)
                }

                override fun failed(e: String) {
                    checking = false
                    Logger.log(TAG, "isEnterToday failed errorStr: $e")
                    // The view still gets a bean, built with its default constructor, while the
                    // three flags above keep their earlier values.
                    mNavigator.showEnterToday(EnterTodayBean())
                }
            }))
    }

    /**
     * Tapping an unselected view selects it and starts a countdown of 3 ticks. When the countdown
     * completes, TimerCallback clears the selection. Tapping while the view is still selected
     * reloads node data. Every tap inside that window reloads again, because reloading does not
     * clear the selection.
     */
    fun toggleSelected(v: View) {
        if (v.isSelected) {
            loadUserNodeDate()
        } else {
            // Inside this branch the view was unselected, so this line always selects it and the
            // timer always starts.
            v.isSelected = !v.isSelected
            if (v.isSelected) {
                CountdownTimer.start(3, TimerCallback(v))
            }
        }
    }

    /**
     * Only the first record is shown. For example, with three records returned, just the first
     * one's project types and date reach the view.
     */
    fun loadMedical(pageNo: Int = 1, date: String? = null) {
        ApiClient.instance.commService.queryMedical(
            QueryMedicalReq(
                pageNo = pageNo,
                visitDate = date,
                patientId = AccountManager.instance.getDoctorUser()?.id
            )
        )
            .compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<MedicalListBean> {
                override fun success(d: MedicalListBean) {
                    d.records?.let { record ->
                        if (record.isNotEmpty()) {
                            /**
                             * The plan shows only for a user who is not in hospital and is
                             * temporary. This uses whatever checkEnterToday last stored.
                             */
                            medicalPlanVisible.set(!inHospital && whetherTemporary)
                            if (medicalPlanVisible.get() == true) {
                                // The title is built from the medical_plan format string and the
                                // first record's ymd(), and is changed only while the plan is
                                // visible.
                                titleText.set(String.format(getString(R.string.medical_plan), d.records?.get(0)?.ymd()))
                            }
                            mNavigator.showMedical(
                                d.records?.get(0)?.examinationProjectTypeListVos
                            )
                        } else {
                            // An empty list, a null list (below) and a failure (below) all send
                            // null to the view without resetting medicalPlanVisible or titleText.
                            mNavigator.showMedical(null)
                        }
                    } ?: run {
                        mNavigator.showMedical(null)
                    }
                }

                override fun failed(e: String) {
                    Logger.e(e)
                    mNavigator.showMedical(null)
                }

            }))
    }

    /**
     * The date defaults to today's date, computed at each call. remind is sent as its decimal
     * string in the type field.
     */
    fun loadDetails4User(
        date: String? = DateUtils.getTodayDate(),
        remind: Int
    ) {
        ApiClient.instance.commService.getDetails4User(
            Drug4UserReq(
                visitDate = date,
                userId = AccountManager.instance.getDoctorUser()?.id,
                type = remind.toString()
            )
        )
            .compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object: BaseCallBack<List<PharmacyBean>> {
                override fun success(d: List<PharmacyBean>) {
                    mNavigator.showPharmacy(d)
                }

                override fun failed(e: String) {
                    showToastText(e)
                }

            }))
    }

    fun onSearchClick(v: View) {
        // Repeated taps that isFastClick treats as too quick are dropped, so only one search
        // screen opens.
        if (ViewUtil.isFastClick(v)) return
        SearchFragment.startFromMessage(context, 6)
    }

    /**
     * Success and failure are only logged. No field changes and the navigator is not told.
     */
    fun updateInHospitalStatus(id: String) {
        Logger.log(TAG, "updateInHospitalStatus")
        ApiClient.instance.commService.updateVisitStatus(EnterVisitStatusReq(id))
            .compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<EnterTodayBean> {
                override fun success(d: EnterTodayBean) {
                    Logger.log(TAG, "updateInHospitalStatus success")
                }

                override fun failed(e: String) {
                    Logger.log(TAG, "updateInHospitalStatus failed errorStr: $e")
                }
            }))
    }

    fun updateWhetherUsed(
        id: String?,
        whetherUsed: Int?,
        dateStr: String?,
        useDrugRemindPoint: String?
    ) {
        // WhetherUsedReq takes the date before whetherUsed, which differs from this method's
        // parameter order.
        val req = WhetherUsedReq(id, dateStr, whetherUsed, useDrugRemindPoint)
        ApiClient.instance.commService.updateWhetherUsed(req)
            .compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object: BaseCallBack<NextRemindBean> {
                // The returned NextRemindBean is not read. The navigator is simply asked to
                // refresh.
                override fun success(d: NextRemindBean) {
                    mNavigator.refresh()
                }

                override fun failed(e: String) {
                    showToastText(e)
                }

            }))
    }
}

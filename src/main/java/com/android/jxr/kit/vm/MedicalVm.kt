package com.android.jxr.kit.vm

import android.content.Context
import app.account.AccountManager
import app.date.DateUtils
import calendar.CalendarDay
import com.android.jxr.R
import com.android.jxr.common.base.BaseViewModel
import com.bean.DoctorUserBean
import com.bean.Entity
import com.bean.ExaminationProjectBean
import com.bean.MedicalBean
import com.bean.MedicalListBean
import com.bean.MedicalRecord
import com.bean.RemindDateBean
import com.bean.body.AddMedicalReq
import com.bean.body.HospitalizeShareReq
import com.bean.body.QueryMedicalReq
import com.bean.body.RemindDateReq
import com.bean.body.UpdateMedicalReq
import com.network.api.ApiClient
import com.network.callback.BaseCallBack
import com.network.commen.Destiny
import io.reactivex.Observable
import common.BaseResponse
import rx.SchedulerTransformer
import java.util.Calendar

/**
 * 体检行程：详情页（按操作、按天、按月）与编辑页共用
 */
class MedicalVm(context: Context?, private val navigator: Navigator) : BaseViewModel(context) {

    /**
     * Callbacks to the hosting page. onRequestFailed has an empty default, so only pages that save
     * need it.
     */
    interface Navigator {
        fun onProjectsLoaded(items: List<ExaminationProjectBean>?)
        fun onRecordsLoaded(models: List<MedicalRecord>?)
        fun onRecordLoaded(model: MedicalRecord?, models: List<MedicalRecord>?)
        fun setSchemeDates(map: Map<String, CalendarDay>)
        fun updateTitle(isInHospital: Boolean)
        fun hideActionViews()
        fun closePage()
        fun onFinish()
        fun onRequestFailed() {}
    }

    private var sex = 0
    private var date: String? = null
    private var userId: String? = null
    private var id: String? = null
    private var dateRecord: MedicalRecord? = null
    private var record: MedicalRecord? = null

    fun setSex(sex: Int) { this.sex = sex }
    fun getSex(): Int = sex
    fun setDate(date: String?) { this.date = date }
    fun getDate(): String? = date
    fun setUserId(userId: String?) { this.userId = userId }
    fun getUserId(): String? = userId
    fun setId(id: String?) { this.id = id }
    fun getId(): String? = id

    /** 所选日期上已有别的体检行程（保存时提示覆盖） */
    fun hasRecord(): Boolean = dateRecord != null && dateRecord?.id != id

    /**
     * Shared request path: it applies the schedulers, stops with the lifecycle, and toasts the
     * message on failure unless a handler is given.
     */
    private fun <T> request(observable: Observable<BaseResponse<T>>, failed: (String) -> Unit = { showToastText(it) }, success: (T) -> Unit) {
        observable.compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<T> {
                override fun success(data: T) = success(data)
                override fun failed(msg: String) = failed(msg)
            }))
    }

    /**
     * A null records field is turned into an empty list, so success handlers never see null.
     */
    private fun queryMedical(date: String?, userId: String?, failed: (String) -> Unit, success: (List<MedicalRecord>) -> Unit) =
        request(ApiClient.instance.commService.queryMedical(QueryMedicalReq(1, date, userId)), failed) {
            success(it.records ?: emptyList())
        }

    /** 操作记录对应的体检行程（refId 为体检 id） */
    fun loadRecord(refId: String?, userId: String) {
        // Queries without a date and keeps the record whose id is refId. record becomes that match
        // or null. On failure the page gets a null list.
        queryMedical(null, userId, { showToastText(it); navigator.onRecordsLoaded(null) }) { list ->
            navigator.onRecordsLoaded(list.filter { it.id == refId }.also { record = it.firstOrNull() })
        }
    }

    /** 某天的体检行程 */
    fun loadRecordByDate(date: String?, userId: String) {
        // With several records on the day, the page gets the list and no single model. record
        // still takes the first one, so sharing uses it.
        queryMedical(date, userId, { showToastText(it); navigator.onRecordLoaded(null, null) }) { list ->
            record = list.firstOrNull()
            if (list.size > 1) navigator.onRecordLoaded(null, list) else navigator.onRecordLoaded(record, null)
        }
    }

    /** 日历上有体检行程的日子 */
    fun loadRecords(start: String, end: String, userId: String) {
        request(ApiClient.instance.commService.getRemindDate(RemindDateReq(start, end, userId))) { bean: RemindDateBean ->
            val map = HashMap<String, CalendarDay>()
            // A null date list still sends an empty map. Days are keyed by CalendarDay.toString(),
            // so a repeated date overwrites the earlier entry.
            bean.haveProcedureDate?.forEach { d ->
                val calendar = Calendar.getInstance()
                calendar.time = DateUtils.parseDate(d, "yyyy-MM-dd")
                val day = CalendarDay()
                day.year = calendar.get(Calendar.YEAR)
                // Calendar.MONTH counts from 0, so +1 gives 1–12.
                day.month = calendar.get(Calendar.MONTH) + 1
                day.day = calendar.get(Calendar.DAY_OF_MONTH)
                day.icon = R.mipmap.heal_icon
                day.state = "0"
                map[day.toString()] = day
            }
            navigator.setSchemeDates(map)
        }
    }

    /** 就诊人资料：性别、是否住院 */
    fun loadUserProfile(userId: String) {
        // sex set here is the value that loadProjects sends. On failure the action views are
        // hidden.
        request(ApiClient.instance.commService.getUserState(userId), { showToastText(it); navigator.hideActionViews() }) { user: DoctorUserBean ->
            sex = user.sex
            navigator.updateTitle(user.isInHospital)
        }
    }

    /** 加好友 */
    fun applyFriend(userId: String?) {
        // The result is ignored; only a failure shows a toast.
        request(ApiClient.instance.commService.addUserApply(userId)) { _: Entity -> }
    }

    /** 把当前的体检行程发给对方（医生发给病患，病患发给医生） */
    fun shareRecord() {
        // Sharing needs a record loaded by loadRecord or loadRecordByDate; otherwise it only shows
        // a toast.
        val r = record ?: return showToastText("今天无分享的体检行程")
        val me = AccountManager.instance.getDoctorUser()
        val req = HospitalizeShareReq().apply {
            // A patient sends as the doctor side with their own id and name. Any other account
            // uses the doctor stored on the record.
            doctorId = if (AccountManager.instance.isPatient()) me?.id else r.doctorId
            doctorName = if (AccountManager.instance.isPatient()) me?.nickName else r.doctorName
            userId = r.userId
            userName = r.userName
            refId = r.id
            // The record date is in seconds, so × 1000 gives the milliseconds that formatting
            // takes.
            healthExaminationDate = DateUtils.formatDateWithFormat(r.healthExaminationDate * 1000, "yyyy-MM-dd")
            // Number of examination items; a null list counts as 0.
            healthExaminationProject = r.examinationProjectTypeListVos?.size ?: 0
            sendType = 2
        }
        request(ApiClient.instance.commService.shareImHospitalize(req)) { _: Entity -> navigator.closePage() }
    }

    /** 查所选日期是否已有体检行程，hasRecord 读结果 */
    fun checkRecord(date: String?, userId: String?) {
        // The result arrives asynchronously, so hasRecord returns the previous answer until then.
        // On failure dateRecord is cleared, so hasRecord returns false.
        queryMedical(date, userId, { dateRecord = null }) { dateRecord = it.firstOrNull() }
    }

    /** 新建：按性别取全部体检项目 */
    fun loadProjects() {
        // Sends the current sex, which stays 0 until setSex or loadUserProfile sets it.
        request(ApiClient.instance.commService.getNewMedical(sex)) { list: List<ExaminationProjectBean> -> navigator.onProjectsLoaded(list) }
    }

    /** 编辑：取已有体检行程的全部项目（whetherHave 标出已选） */
    fun loadMedicalDetail() {
        request(ApiClient.instance.commService.getDetailsMedical(id)) { bean: MedicalBean ->
            navigator.onProjectsLoaded(bean.examinationProjectTypeVos)
        }
    }

    fun addMedical(req: AddMedicalReq) = save(ApiClient.instance.commService.addMedical(req))

    fun updateMedical(req: UpdateMedicalReq) = save(ApiClient.instance.commService.updateMedical(req))

    /**
     * The dialog is dismissed on both outcomes. Only a failure also calls onRequestFailed.
     */
    private fun save(observable: Observable<BaseResponse<Entity>>) {
        request(observable, { dismissDialog(); showToastText(it); navigator.onRequestFailed() }) {
            dismissDialog()
            navigator.onFinish()
        }
    }
}

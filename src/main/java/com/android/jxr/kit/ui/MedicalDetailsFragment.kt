/*
 * Shows the medical examination trip of one user in one of three modes, chosen by the `type`
 * argument: 0 loads a single record by `refId` and shows a header with a chat or friend button; 1
 * shows one date; 2 adds a month calendar, pull-to-refresh and sharing. `initViews` reads the
 * arguments, `initData` prepares the card list and asks the view model for the profile, and
 * `initListeners` (also run from `onShow` and on a calendar tap) starts the record load. The view
 * model reports back through the `MedicalVm.Navigator` callbacks, which rebuild `contentLayout`
 * with `MedicalView` cards. Each card is also kept in `views` for the expand-all toggle. Opening
 * the edit screen subscribes to `OnFinishEvent` so this page closes when that event arrives, and
 * the subscription is released in `onDestroyView`.
 */
package com.android.jxr.kit.ui

import app.account.AccountManager
import app.account.DialogHelper
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import app.event.EventBus
import app.ui.setThrottledClick
import com.android.jxr.R
import com.android.jxr.common.base.BaseCommonFragment
import com.android.jxr.databinding.FragmentMedicalDetailsBinding
import com.android.jxr.im.chat.ChatActivity2
import com.android.jxr.kit.event.OnFinishEvent
import com.android.jxr.kit.vm.MedicalVm
import com.android.jxr.kit.widgets.MedicalView
import com.android.jxr.message.window.HintWindow
import com.bean.ExaminationProjectBean
import com.bean.ExaminationProjectTypeListVos
import com.bean.MedicalRecord
import com.utils.ViewUtil
import com.widgets.CompatTextView
import com.widgets.calendar.CalendarView
import navigation.Navigator
import io.reactivex.disposables.Disposable
import calendar.CalendarDay
import app.date.Logger
import app.date.DateUtils
import app.date.ImageLoader
import app.date.LoadingHelper
import app.date.ScreenUtil
import app.date.TextStyler
import java.util.Calendar

/**
 * Acts as the view model's `Navigator`, so `MedicalVm` drives the screen by calling the overridden
 * callbacks below.
 */
class MedicalDetailsFragment : BaseCommonFragment<FragmentMedicalDetailsBinding, MedicalVm>(),
    MedicalVm.Navigator {
    private var subscription: Disposable? = null

    /**
     * 0 loads by `refId` with the header; 1 and 2 load by `date`; only 2 enables the calendar,
     * refresh and share icon.
     */
    private var type: Int = 0 //页面类型
    private var refId: String? = null //体检id
    /**
     * When greater than 0, the header time is built with `model.time(createTime)` instead of
     * `model.time()`.
     */
    private var createTime: Long = 0 //创建时间
    private var isMass: Boolean = false //是否批量分享
    private var date: String? = null //日期
    /**
     * Created in `initData`, so `addProjectViews` must not run before it. Each card added there is
     * appended here for `onToggleAllClick`.
     */
    private lateinit var views: ArrayList<MedicalView>
    /**
     * -1 means no sex was passed; only other values are forwarded to the view model.
     */
    private var sex: Int = -1
    private var userId: String = "" //用户id
    /**
     * Overwritten by every load callback and by `addProjectViews`, then handed to the edit screen.
     * It is set to "" when nothing was loaded.
     */
    private var recordId: String? = "" //体检id
    private var name: String = "" //名字
    private var allExpanded: Boolean = false //是否全部展开
    /**
     * Read and updated by the month-change listener to drop changes that come too quickly after
     * one another.
     */
    private var lastMonthChangeTime: Long = System.currentTimeMillis() //月份变化的时间

    override fun onProjectsLoaded(items: List<ExaminationProjectBean>?) {
    }

    /**
     * Receives the date-range result requested by `loadMonth`. The first record fills the header,
     * every record gets its cards, and a null or empty list shows the empty view instead.
     */
    override fun onRecordsLoaded(models: List<MedicalRecord>?) {
        if (models != null && !models.isEmpty()) {
            val model: MedicalRecord = models.get(0)
            recordId = model.id
            // The title is the user name, a newline, then the time; `bindRecordHeader` bolds only
            // the first `userName.length` characters.
            bindRecordHeader(model.userName + "\n" + (if (createTime > 0) model.time(createTime) else model.time()), model)
            if (type == 0) {
                binding.scrollLayout.setPadding(0, 0, 0, 0)
            }
            // Cleared before adding, so repeated loads replace the cards instead of stacking them.
            binding.contentLayout.removeAllViews()
            // `addProjectViews` sets `recordId` for each record, so after this loop it holds the
            // last record's id, not the first.
            for (model1 in models) {
                addProjectViews(model1)
            }
        } else {
            binding.scrollLayout.setPadding(0, 0, 0, 0)
            ViewUtil.setVisible(binding.emptyView, true)
        }
        // Refresh is only enabled for type 2, so only that mode can have a refresh to end.
        if (type == 2 && binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.finishRefresh()
        }

    }

    /**
     * Receives either one record or a list. When both are null, the empty view shows and
     * `recordId` is reset so the edit screen gets no record.
     */
    override fun onRecordLoaded(model: MedicalRecord?, models: List<MedicalRecord>?) {
        binding.contentLayout.removeAllViews()
        if (model == null && models == null) {
            recordId = ""
            ViewUtil.setVisible(binding.emptyView, true)
            if (type == 0 || type == 1) {
                binding.emptyView.setText("当前体检行程已取消")
            }
            if (type == 2 && binding.refreshLayout.isRefreshing()) {
                binding.refreshLayout.finishRefresh()
            }
            return
        }
        ViewUtil.setVisible(binding.emptyView, false)
        if (model != null) {
            recordId = model.id
            // If the record has no project groups, `addProjectViews` shows the empty view itself
            // and adds no cards.
            addProjectViews(model)
            if (type == 0) {
                bindRecordHeader(model.userName + "\n" + (if (createTime > 0) model.time(createTime) else model.time()), model)
            } else {
                binding.dateView.setText(model.ymd())
                val itemModels: List<ExaminationProjectTypeListVos?>? =
                    model.examinationProjectTypeListVos
                // A record with groups gets a grey footer line naming the doctor. Without groups,
                // the trip counts as cancelled and the right title text is cleared, except in type
                // 2.
                if (itemModels != null && !itemModels.isEmpty()) {
                    // The footer view is only built while the fragment has a context. Otherwise
                    // the null-safe calls below skip it.
                    val textView: CompatTextView? =
                        if (context == null) null else CompatTextView(
                            context!!
                        )
                    if (textView != null) {
                        // Fills `doctor_editor` with the doctor name and time joined by "于".
                        textView.setText(
                            String.format(
                                loadString(R.string.doctor_editor),
                                model.doctorName + "于" + model.time()
                            )
                        )
                    }
                    textView?.setTextColorRes(R.color.c_999999)
                    textView?.setTextSize(12f)
                    textView?.setHeight(120)
                    binding.contentLayout.addView(textView)
                } else {
                    binding.emptyView.setText("当前体检行程已取消")
                    ViewUtil.setVisible(binding.emptyView, true)
                    if (type != 2) {
                        getTitleView().setRightText("", null)
                    }
                }
            }
        } else if (models != null && !models.isEmpty()) {
            for (model1 in models) {
                addProjectViews(model1)
            }
            // Set after the loop, so `recordId` ends as the first record's id even though
            // `addProjectViews` left the last one.
            recordId = models.get(0).id
            binding.timeView.setText(models.get(0).ymd())
            val textView: CompatTextView? =
                if (context == null) null else CompatTextView(context!!)
            if (textView != null) {
                textView.setText(
                    String.format(
                        loadString(R.string.doctor_editor),
                        models.get(0).doctorName + "于" + models.get(0).time()
                    )
                )
            }
            textView?.setTextColorRes(R.color.c_999999)
            textView?.setTextSize(12f)
            textView?.setHeight(120)
            binding.contentLayout.addView(textView)
        }
        if (type == 2 && binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.finishRefresh()
        }
    }

    override fun setSchemeDates(map: Map<String, CalendarDay>) {
        // Old marks are cleared first, so days missing from the new map lose their marker.
        binding.calendarView.clearSchemeDate()
        binding.calendarView.setSchemeDate(map)
    }

    override fun closePage() {
        finishPage()
    }

    /**
     * Builds one `MedicalView` per project group, followed by a spacer. For example, groups A with
     * 2 projects and B with none give card 1 titled with count 2 and two content lines, then card
     * 2 with count 0 and no content set.
     */
    private fun addProjectViews(model: MedicalRecord?) {
        recordId = model?.id
        if (model == null || model.examinationProjectTypeListVos == null || model.examinationProjectTypeListVos!!.isEmpty()) {
            ViewUtil.setVisible(binding.emptyView, true)
            if (type == 0 || type == 1) {
                binding.emptyView.setText("当前体检行程已取消")
            }
            return
        }
        val models = model.examinationProjectTypeListVos!!
        // Cards are numbered from 1 by their position in the list, in `formatTitle`.
        for (j in models.indices) {
            val view = MedicalView(context)
            val itemModel = models.get(j)

            view.setMode(0)
            val remark = itemModel.remark
            val highlight = itemModel.highlight
            // The highlight text is split on commas, so "a,b" becomes ["a", "b"]. A null highlight
            // passes null.
            view.applyRemark(remark, highlight?.split(","))
            if (itemModel.examinationProjectList != null && !itemModel.examinationProjectList!!
                    .isEmpty()
            ) {
                // Joins project names with newlines and no trailing newline: ["X", "Y"] becomes
                // "X\nY".
                val sb = StringBuffer()
                for (i in itemModel.examinationProjectList!!.indices) {
                    sb.append(itemModel.examinationProjectList!!.get(i).healthExaminationProjectName)
                    if (i != itemModel.examinationProjectList!!.size - 1) {
                        sb.append("\n")
                    }
                }
                view.setContent(sb.toString())
            }
            view.setIndicatorImage(itemModel.healthExaminationProjectGuideListVos)
            view.formatTitle(
                (j + 1),
                itemModel.healthExaminationProcedureName?:""
                , itemModel.examinationProjectList?.size ?:0)
            binding.contentLayout.addView(view)
            val v = View(context)
            // The spacer is 1 px wide and 20 dp tall, which separates consecutive cards
            // vertically.
            val layoutParams = LinearLayout.LayoutParams(1, ScreenUtil.dp2px(context, 20f))
            v.layoutParams = layoutParams
            binding.contentLayout.addView(v, layoutParams)
            views.add(view)
        }

        if (type == 1 && !AccountManager.instance.isPatient()) {
            ViewUtil.setVisible(binding.calendarLayout, false)
        }
    }

    /**
     * Kotlin's indexed set calls `Calendar.set(year, month, 0)`. Day 0 resolves leniently to the
     * day before the 1st of that month index, and the current time of day is kept. The query spans
     * 60 days either side of that day: 2*30*24*60*60*1000 = 5,184,000,000 ms. The Int part is only
     * 5,184,000, so it does not overflow before the `L` widens it.
     */
    private fun loadMonth(year: Int, month: Int) {
        val calendar = Calendar.getInstance()
        calendar[year, month] = 0
        val start =
            DateUtils.formatDateWithFormat(calendar.timeInMillis - 2 * 30 * 24 * 60 * 60 * 1000L, "yyyy-MM-dd")
        val end = DateUtils.formatDateWithFormat(calendar.timeInMillis + 2 * 30 * 24 * 60 * 60 * 1000L, "yyyy-MM-dd")
        viewModel.loadRecords(
            start,
            end,
            userId
        )
    }

    /**
     * A tapped day becomes `date` and reloads that day through `initListeners`. A month change
     * reloads a two-month window around the month through `loadMonth`. The current month is loaded
     * once at setup.
     */
    private fun setupCalendar() {
        binding.calendarView.setOnCalendarSelectListener(object :
            CalendarView.OnCalendarSelectListener {
            override fun onCalendarSelect(calendar: CalendarDay, isClick: Boolean) {
                if (isClick) {
                    date = DateUtils.formatDateYmd(calendar.getTimeInMillis())
                    binding.dateView.setText(DateUtils.formatDateWithFormat(calendar.getTimeInMillis(), "yyyy年MM月"))
                    initListeners()
                }
            }

            override fun onCalendarOutOfRange(calendar: CalendarDay) {
            }
        })
        binding.calendarView.setOnMonthChangeListener { year: Int, month: Int ->
            Logger.log(
                getLogTag(),
                System.currentTimeMillis().toString() + ""
            )
            // Zero-pads single-digit months, so month 3 appends "03" and month 11 appends "11".
            binding.dateView.setText(year.toString() + if (month < 10) "0" + month else month)

            // 50ms内重复触发的月份变化不重新加载
            if (System.currentTimeMillis() - lastMonthChangeTime <= 50) {
                lastMonthChangeTime = System.currentTimeMillis()
                return@setOnMonthChangeListener
            }
            lastMonthChangeTime = System.currentTimeMillis()

            loadMonth(year,month)
        }
        loadMonth(
            DateUtils.getCurrentYear(),
            DateUtils.getCurrentMonth()
        )
    }

    @SuppressLint("AutoDispose")
    private fun subscribeFinishEvent() {
        // Guarded so repeated edit taps create only one subscription. Any `OnFinishEvent` then
        // closes this page.
        if (subscription == null) {
            subscription = EventBus.instance
                .observe(OnFinishEvent::class.java).subscribe { event: OnFinishEvent? -> this.onFinishEvent(event) }
        }
    }

    private fun onFinishEvent(event: OnFinishEvent?) {
        finishPage()
    }

    /**
     * Flips one shared flag and applies it to every card, so cards expanded one by one are forced
     * into the same state.
     */
    private fun onToggleAllClick(v: View?) {
        // The cards start folded, so the first tap expands every group.
        allExpanded = !allExpanded

        binding.expandAllButton.setTextRes(if (allExpanded) R.string.all_close else R.string.all_open)
        ViewUtil.setDrawables(binding.expandAllButton, 0, 0, if (allExpanded) R.mipmap.all_close_icon else R.mipmap.all_open_icon, 0)
        for (view in views) {
            view.setExpanded(allExpanded)
        }
    }

    /**
     * Shows the unsubscribe hint and returns true when the flag is set, which tells the caller to
     * stop before applying as a friend.
     */
    private fun confirmUnsubscribe(isUnsubscribe: Boolean): Boolean {
        if (isUnsubscribe) {
            HintWindow.show(
                context,
                loadString(R.string.unsubscribe_friend),
                getString(R.string.confirm),
                true,
                null
            )
            return true
        }
        return false
    }

    private fun onShareClick(shareTitle: String, v: View?) {
        // A visible empty view means nothing was loaded, so sharing is refused with a toast.
        if (binding?.emptyView?.getVisibility() == View.VISIBLE) {
            showToast("今天无分享的体检行程")
            return
        }
        DialogHelper.getInstance()
            .showConfirmDialog(context, "", shareTitle, loadString(R.string.cancel), loadString(R.string.ok),
                object : DialogHelper.DialogCallback {
                    override fun onConfirm() {
                        // Confirming triggers viewModel.shareRecord(). The cancel callback does
                        // nothing.
                        viewModel.shareRecord()
                    }

                    override fun onCancel() {
                    }
                })
    }

    /**
     * Passes false for the status flag, unlike `onEditWithStatusClick`, which passes whether the
     * empty view is showing.
     */
    private fun onEditClick(v: View?) {
        subscribeFinishEvent()
        MedicalEditFragment.start(
            context,
            name,
            userId,
            date,
            recordId,
            false,
            viewModel.getSex()
        )
    }

    private fun onEditWithStatusClick(v: View?) {
        subscribeFinishEvent()
        MedicalEditFragment.start(
            context,
            name,
            userId,
            date,
            recordId,
            binding.emptyView.getVisibility() == View.VISIBLE,
            viewModel.getSex()
        )
    }

    /**
     * Only keys present in the bundle overwrite the defaults. `start` always puts type, refId,
     * date and createTime, but puts name and userId only when non-empty and sex only when not -1.
     */
    override fun initViews() {
        val args = arguments
        if (args != null) {
            if (args.containsKey("type")) {
                type = args.getInt("type", 0)
            }
            if (args.containsKey("date")) {
                date = args.getString("date")
            }
            if (args.containsKey("name")) {
                name = args.getString("name", "")
            }
            if (args.containsKey("userId")) {
                userId = args.getString("userId", "")
            }

            if (args.containsKey("isMass")) {
                isMass = args.getBoolean("isMass")
            }
            if (args.containsKey("sex")) {
                sex = args.getInt("sex", -1)
            }
            if (args.containsKey("refId")) {
                refId = args.getString("refId", null)
            }
            if (args.containsKey("createTime")) {
                createTime = args.getLong("createTime")
            }
        }
    }

    override fun initData() {
        setupBackButton()
        showDivider()
        views = ArrayList<MedicalView>()
        // The same loading options are applied to the header in `updateTitle` for type 0.
        LoadingHelper.apply(
            LoadingHelper.LoadingOptions(
                context,
                1775818730,
                64542698,
                8,
                3,
                false
            ), binding.emptyView
        )
        if (sex != -1) {
            viewModel.setSex(sex)
        }
        // Called with the `userId` from the arguments, which is "" when `start` received none.
        viewModel.loadUserProfile(userId)
        binding.expandAllButton.setOnClickListener(View.OnClickListener { v: View? -> onToggleAllClick(v) })
    }

    /**
     * Configures the title bar and visible sections for each `type`. Type 2 is the only mode that
     * sets up the calendar, enables refresh and adds a share icon.
     */
    override fun updateTitle(isInHospital: Boolean) {
        when (type) {
            0 -> {
                getTitleView().setTitleText(R.string.medical_trip_details)
                ViewUtil.setVisible(binding.headerLayout, true)
                LoadingHelper.apply(
                    LoadingHelper.LoadingOptions(
                        context,
                        1775818730,
                        64542698,
                        8,
                        3,
                        false
                    ), binding.headerLayout
                )
                binding.refreshLayout.setEnableRefresh(false)
                ViewUtil.setVisible(binding.calendarLayout, false)
            }

            1 -> {
                if (AccountManager.instance.isPatient()) {
                    // For patients, the edit text is shown only while `isInHospital` is true.
                    getTitleView().getRightTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    getTitleView().getRightTextView()
                        .setTextColor(context?.getResources()!!.getColor(R.color.black))
                    if (!isInHospital) {
                        getTitleView().getRightTextView().setVisibility(View.GONE)
                    } else {
                        getTitleView().getRightTextView().setVisibility(View.VISIBLE)
                    }
                    getTitleView().setRightTextRes(
                        R.string.editor
                    ) { v: View? -> this.onEditClick(v) }
                }
                binding.refreshLayout.setEnableRefresh(false)
                ViewUtil.setVisible(binding.calendarLayout, false)
                getTitleView().setTitleWithName(R.string.medical_trip, name)
                // `date` is expected as yyyy-MM-dd and shown with the day; type 2 shows only year
                // and month.
                binding.dateView.setText(DateUtils.convertDateFormat(date, "yyyy-MM-dd", "yyyy年MM月dd日"))
                ViewUtil.setVisible(binding.dateLayout, true)

            }

            2 -> {
                ViewUtil.setMargins(
                    getTitleView().getRightTextView(),
                    0,
                    0,
                    ScreenUtil.dp2px(context, 40f),
                    0
                )
                val shareTitle: String
                shareTitle =
                    if (AccountManager.instance.isPatient()) loadString(R.string.is_send_medical) else loadString(
                        R.string.is_send_medical
                    ).replace("病患", "医生")
                getTitleView().setRightIcon(
                    R.mipmap.share_icon
                ) { v: View? -> this.onShareClick(shareTitle, v) }
                if (AccountManager.instance.isPatient()) {
                    getTitleView().setRightTextRes(
                        R.string.editor
                    ) { v: View? -> this.onEditWithStatusClick(v) }
                    getTitleView().getRightTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    getTitleView().getRightTextView()
                        .setTextColor(context?.getResources()!!.getColor(R.color.black))
                }
                getTitleView().setTitleWithName(R.string.medical_trip, name)
                ViewUtil.setVisible(binding.dateLayout, true)
                binding.dateView.setText(DateUtils.convertDateFormat(date, "yyyy-MM-dd", "yyyy年MM月"))
                setupCalendar()
                binding.refreshLayout.setEnableRefresh(true)
                ViewUtil.setVisible(binding.calendarLayout, true)

            }
        }
    }

    override fun hideActionViews() {
        ViewUtil.setVisible(binding.imButton, false)
        ViewUtil.setVisible(binding.imLayout, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // `subscription` stays null if edit was never opened.
        EventBus.instance.unregister(subscription)
    }

    override fun initListeners() {
        // Type 0 loads by `refId`; the other types load by `date`, which calendar taps update
        // before calling this.
        if (type == 0) {
            viewModel.loadRecord(refId, userId)
        } else {
            viewModel.loadRecordByDate(date, userId)
        }
    }

    override fun onShow() {
        // Reloads each time the page is shown, so changes saved on the edit screen appear on
        // return.
        initListeners()
    }

    /**
     * `whetherFriend` drives the button. Status 2 shows send-message text, other values or null
     * show add-friend text, the add-friend icon appears only for 0, and 1 hides the button. For
     * example, null gives add-friend text with the send icon, and a click opens chat.
     */
    private fun bindRecordHeader(title: String, model: MedicalRecord) {
        ImageLoader.load(binding.avatarView, model.avatarUrl)
        TextStyler.setStyledText(
            binding.nameView,
            title,
            16,
            0,
            model.userName?.length ?: 0,
            R.color.c_333333,
            Typeface.BOLD
        )
        binding.timeView.setText(model.ymd())
        val status = model.whetherFriend
        binding.imButton.setTextRes(if ((status == null || status != 2)) R.string.im_add_friend else R.string.im_send_message)
        ViewUtil.setDrawables(binding.imButton, 0, if ((status == null || status != 0)) R.mipmap.send_message_icon else R.mipmap.add_friend_icon, 0, 0)
        ViewUtil.setVisible(binding.imButton, status == null || status != 1)
        ViewUtil.setVisible(binding.imLayout, true)
        setThrottledClick(binding.imButton) {
            // Read again at click time from the same model, so a status changed on that object
            // after binding is used.
            val current = model.whetherFriend
            when {
                (current == null || current != 0) -> {
                    if (current == null || current != 1) {
                        startChat(model.userId, model.userName)
                    } else {
                        ViewUtil.setVisible(binding.imButton, false)
                        ViewUtil.setVisible(binding.imLayout, false)
                    }
                }
                else -> {
                    // When the friend is marked unsubscribed, only a hint is shown and
                    // applyFriend is not called.
                    if (confirmUnsubscribe(model.isUnsubscribed())) {
                        return@setThrottledClick
                    }
                    // After applying, the button and its row are hidden so the request cannot be
                    // sent twice from this header.
                    viewModel.applyFriend(model.userId)
                    ViewUtil.setVisible(binding.imButton, false)
                    ViewUtil.setVisible(binding.imLayout, false)
                }
            }
        }
    }

    private fun startChat(userId: String?, userName: String?) {
        ChatActivity2.start(context, userId, userName)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_medical_details
    }

    override fun getVariableId(): Int {
        return 0
    }

    override fun onFinish() {
    }

    override fun createViewModel(): MedicalVm {
        // Passes this fragment as the navigator that receives the view model's callbacks.
        return MedicalVm(context, this)
    }

    companion object {
        /**
         * Opens the page with the given mode. name and userId are omitted when empty and sex when
         * -1, so `initViews` keeps its defaults for them.
         */
        fun start(
            context: Context?,
            type: Int = 0,
            name: String?,
            userId: String? = null,
            date: String? = null,
            sex: Int = -1,
            refId: String? = null,
            createTime: Long = 0L
        ) {
            val args = Bundle()
            args.putInt("type", type)
            args.putString("refId", refId)
            if (sex != -1) {
                args.putInt("sex", sex)
            }
            if (!TextUtils.isEmpty(name)) {
                args.putString("name", name)
            }
            if (!TextUtils.isEmpty(userId)) {
                args.putString("userId", userId)
            }
            args.putString("date", date)
            args.putLong("createTime", createTime)
            Navigator.open(context, MedicalDetailsFragment::class.java, args)
        }

        /**
         * Opens a batch-share page: `isMass` is true and no name, userId or refId is passed.
         */
        fun startMassFragment(context: Context?, type: Int = 0, date: String? = null, sex: Int) {
            val args = Bundle()
            args.putInt("type", type)
            if (sex != -1) {
                args.putInt("sex", sex)
            }
            args.putString("date", date)
            args.putBoolean("isMass", true)
            Navigator.open(context, MedicalDetailsFragment::class.java, args)
        }
    }
}

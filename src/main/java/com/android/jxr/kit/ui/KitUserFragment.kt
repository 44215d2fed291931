/*
 * Shows a user's daily kit screen: a calendar with marked dates above a refreshable list that
 * holds either medical examination items (tab 0) or pharmacy items (tab 1). On each show,
 * initListeners asks KitVM to check today's entry, and the view model answers through the
 * KitNavigator callbacks (showEnterToday, showMedical, showPharmacy, showCalendar), which fill the
 * views. addSplashView picks one of three paths from the entry bean: hospitalized, temporary, or a
 * splash animation that then loads node dates. The shared fields selectedTab, selectedDate and
 * timingText decide what refreshList requests, and every refresh also reloads calendar marks
 * around selectedYear and selectedMonth.
 */
package com.android.jxr.kit.ui

import app.account.AccountManager
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.CommonLayoutManager
import calendar.CalendarDay
import callback.FragmentCallback
import com.android.jxr.R
import com.android.jxr.common.base.BaseCommonFragment
import com.android.jxr.common.window.MoreFuncWindow
import com.android.jxr.databinding.FragmentKitUserBinding
import com.android.jxr.kit.binder.MedicalBinder
import com.android.jxr.kit.binder.PharmacyBinder
import com.android.jxr.kit.vm.KitVM
import com.android.jxr.kit.widgets.UserSplashView
import com.android.jxr.message.ui.QRFragment
import com.android.jxr.web.WebFragment
import com.bean.EnterTodayBean
import com.bean.ExaminationProjectTypeListVos
import com.bean.OperateHistoryRecord
import com.bean.PharmacyBean
import com.common.RefreshRecyclerView
import com.utils.ViewUtil
import com.widgets.CompatTextView
import com.widgets.calendar.CalendarView
import app.date.DateUtils
import app.date.ImageLoader
import app.date.LoadingHelper
import app.date.Logger
import navigation.Navigator
import app.popup3.HospitalWelcomePopup
import app.ui.setThrottledClick
import java.util.Calendar

class KitUserFragment : BaseCommonFragment<FragmentKitUserBinding, KitVM>(), KitVM.KitNavigator,
    FragmentCallback {

    /**
     * Index of the item last touched through onItemClick; reset to 0 whenever tab 0 reloads, and
     * read by showPharmacy to scroll back.
     */
    private var selectedPosition = 0
    private lateinit var tabs: Array<CompatTextView>
    private lateinit var tabViews: Array<View>
    /**
     * 0 means the medical list and 1 the pharmacy list; refreshList chooses its request from this.
     */
    private var selectedTab = 0
    /**
     * Null while no splash is on screen; ensureSplashView creates and attaches it and
     * removeSplashView detaches and nulls it, so at most one is attached.
     */
    private var splashView: UserSplashView? = null
    /**
     * Null after the temporary path in addSplashView, in which case the list loads are sent
     * without a date.
     */
    private var selectedDate: String? = null
    private var selectedYear = 0
    private var selectedMonth = 0
    private var calendarExpanded = true
    /**
     * Starts at construction time, so a month change within 50 ms of creating the fragment is
     * dropped.
     */
    private var lastMonthChangeTime = System.currentTimeMillis()
    private val timingOptions: Array<String> by lazy { getStringArrayRes(R.array.array_timing) }
    private var timingText = ""
    /**
     * Set only on the hospitalized path and used in the logo click URL.
     */
    private var hospitalId: String? = ""

    /**
     * Sets the avatar, then branches on the entry bean: hospitalized, temporary, or the default
     * splash animation.
     */
    private fun addSplashView(bean: EnterTodayBean) {
        Logger.logDebug(logTag,
            "addSplashView isInHospital: " + (bean.whetherBeHospitalized == 1) + ", firstInPage: " + bean.firstInPage)
        val imageLoader = ImageLoader
        val userIcon = binding.logoIcon
        val userIconImg = bean.userIconImg
        imageLoader.load(userIcon, userIconImg)
        ViewUtil.setVisible(binding.hospitalLayout, bean.whetherBeHospitalized == 1)
        if (bean.whetherBeHospitalized == 1) {
            hospitalId = bean.hospitalId
            // First visit while hospitalized: a welcome popup shows, and closing it starts the
            // splash with its 3 second timer; the view model is also told to update the
            // in-hospital status when an id is present.
            if (bean.firstInPage == 0) {
                HospitalWelcomePopup.show(context, bean.userBackImg, bean.hospitalShortName) { showSplashThenTimer(bean) }
                Logger.logDebug(logTag, "addSplashView userInOutHospitalId: " + bean.userInOutHospitalId)
                bean.userInOutHospitalId ?. let { viewModel.updateInHospitalStatus(it) }
            } else {
                removeSplashView()
            }
            // Runs on both the first and later visits, so the list loads even while the popup is
            // open.
            refreshList()
        } else if (bean.whetherTemporary) {
            ViewUtil.setVisible(binding.hospitalLayout, true)
            selectedDate = null
            binding.tab4.text = DateUtils.getDayPeriod()
            refreshList()
            removeSplashView()
        } else {
            // Node dates are requested once with false right away and again with the default
            // argument when the animation ends.
            ensureSplashView()
            viewModel.loadUserNodeDate(false)
            splashView?.startAnim(object : UserSplashView.OnSplashEndListener {
                override fun onEnd() {
                    viewModel.loadUserNodeDate()
                }
            })
        }
    }

    private fun showSplashThenTimer(bean: EnterTodayBean) {
        ensureSplashView()
        splashView?.showHospitalInfo(bean.userBackImg, bean.hospitalShortName)
        // After 3000 ms the entry check runs again and the splash is removed.
        postDelayedTask(Runnable { onSplashTimeout() }, 3000L)
    }

    private fun onSplashTimeout() {
        viewModel?.checkEnterToday()
        removeSplashView()
    }

    /**
     * Does nothing if a splash already exists; the -1 sizes are MATCH_PARENT, so the splash covers
     * the root layout.
     */
    private fun ensureSplashView() {
        if (splashView == null) {
            splashView = UserSplashView(context)
            val params = RelativeLayout.LayoutParams(-1, -1)
            splashView?.setLayoutParams(params)
            binding.rootLayout.addView(splashView as View?, params)
        }
    }

    /**
     * Maps the three period strings to 1, 2 and 3; anything else, including null, gives 4.
     */
    private fun parsePeriod(period: String?): Int {
        when (period) {
            "上午" -> return 1
            "中午" -> return 2
            "下午" -> return 3
            else -> return 4
        }
    }

    private fun loadMonthRange() {
        loadMonthRange(selectedYear, selectedMonth)
    }

    // Requests the marked dates from 60 days before to 60 days after the given month.
    private fun loadMonthRange(year: Int, month: Int) {
        val cal = Calendar.getInstance()
        // Calendar months are zero-based and lenient day 0 rolls back to the last day of the
        // previous Calendar month, e.g. set(2024, 3, 0) gives 31 March 2024; the time of day stays
        // that of now.
        cal[year, month] = 0
        val twoMonthsAgo = cal.timeInMillis - 5184000000L
        // Both ends are formatted to a date only, so the time of day carried by cal is dropped.
        val startTime = DateUtils.formatDateWithFormat(twoMonthsAgo, "yyyy-MM-dd")
        val twoMonthsLater = cal.timeInMillis + 5184000000L
        val endTime = DateUtils.formatDateWithFormat(twoMonthsLater, "yyyy-MM-dd")
        viewModel.loadRemindDates(startTime, endTime)
    }

    private fun initCalendar() {
        // The header starts at the current year and month until a click or month change replaces
        // it.
        binding.yearMonthText.text = String.format(loadString(R.string.year_month), DateUtils.getCurrentYear(), DateUtils.getCurrentMonth())
        binding.calendarView.setOnViewChangeListener { newExpand -> setCalendarExpanded(newExpand) }
        binding.calendarView.setOnCalendarSelectListener(object: CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: CalendarDay) {
            }

            override fun onCalendarSelect(calendar: CalendarDay, isClick: Boolean) {
                // Only user clicks change the selected date; selections made by the widget itself
                // are ignored.
                if (isClick) {
                    binding.yearMonthText.text = String.format(loadString(R.string.year_month), calendar.year, calendar.month)
                    selectedDate = DateUtils.formatDateYmd(calendar.timeInMillis)
                    refreshList()
                    Logger.logInfo("日历控件事件监听" + calendar.year + "年" + calendar.month + "月")
                }
            }
        })
        binding.calendarView.setOnMonthChangeListener { year, month -> onMonthChanged(year, month) }
    }

    private fun setCalendarExpanded(newExpand: Boolean) {
        calendarExpanded = !newExpand
    }

    private fun onMonthChanged(year: Int, month: Int) {
        Logger.logVerbose(logTag, System.currentTimeMillis().toString())
        // Month changes arriving within 50 ms of the previous one are ignored.
        if (System.currentTimeMillis() - lastMonthChangeTime > 50L) {
            lastMonthChangeTime = System.currentTimeMillis()
            selectedYear = year
            selectedMonth = month
            Logger.logInfo("日历控件事件监听" + "$year" + "年" + "$month" + "月")
            loadMonthRange(year, month)
            binding.yearMonthText.text = String.format(loadString(R.string.year_month), year, month)
        } else {
            // The timestamp is renewed even for ignored events, so a burst spaced under 50 ms
            // keeps being dropped: with the last at 0, events at 30 and 60 ms are both ignored.
            lastMonthChangeTime = System.currentTimeMillis()
        }
    }

    private fun onQrClick(view: View?) {
        // Opens the QR page with type 1 and the current tab.
        QRFragment.launch(context, 1, selectedTab)
    }

    private fun initRecyclerView() {
        // Binders are keyed by item class, so one list can hold either bean type; the pharmacy
        // binder gets this fragment as its callback.
        val rv: RefreshRecyclerView = binding.kitUserRv
        rv.registerItemBinder(ExaminationProjectTypeListVos::class.java, MedicalBinder())
        rv.registerItemBinder(PharmacyBean::class.java, PharmacyBinder(3, this))
        rv.setLayoutManager(CommonLayoutManager(context))
    }

    /**
     * Restyles both tabs, then reloads the list for the new tab.
     */
    private fun selectTab(index: Int) {
        selectedTab = index
        for (i in tabs.indices) {
            tabs[i].isSelected = i == index
            ViewUtil.setVisible(tabViews[i], i == index, true)
            tabs[i].textSize = if (i == index) 17F else 14F
            tabs[i].setTextStyle(if (i == index) 1 else 0)
        }
        val doctor = AccountManager.instance.getDoctorUser()
        // tab4 is shown only for a doctor user with sex 0 while the medical plan is hidden, and
        // only on tab 1, where it and timingText get the current day period.
        if (doctor != null && doctor.sex == 0) {
            if (viewModel.medicalPlanVisible.get() == false) {
                ViewUtil.setVisible(binding.tab4, index == 1)
                if (index == 1) {
                    var period = DateUtils.getDayPeriod()
                    binding.tab4.text = period
                    timingText = period
                }
            }
        }
        refreshList()
        // initData's tab3 click reads this label to pick type 1 or 2.
        binding.tab3.setTextRes(if (index == 0) R.string.my_medical else R.string.my_topic)
    }

    /**
     * Tab 0 loads medical items at the list's current page, tab 1 loads details for the date and
     * period code; calendar marks reload in both cases.
     */
    private fun refreshList() {
        if (selectedTab == 0) {
            selectedPosition = 0
            viewModel.loadMedical(binding.kitUserRv.mCurPage, selectedDate)
        } else {
            viewModel.loadDetails4User(selectedDate, parsePeriod(timingText))
        }
        loadMonthRange()
    }

    private fun removeSplashView() {
        if (splashView != null) {
            binding.rootLayout.removeView(splashView as View?)
            splashView = null
        }
    }

    private fun showMoreWindow() {
        // One menu item per timing option, each closure holding its own index.
        val items = arrayOfNulls<MoreFuncWindow.MoreFuncItem>(4)
        for (i in timingOptions.indices) {
            items[i] = object: MoreFuncWindow.MoreFuncItem {
                override fun getBundle(): Bundle {
                    val bundle = Bundle()
                    bundle.putString("name", timingOptions[i])
                    return bundle
                }

                override fun onClick() {
                    timingText = timingOptions[i]
                    binding.tab4.text = timingText
                    // Choosing an option stores it as the period used by refreshList and shows it
                    // on tab4.
                    refreshList()
                }
            }
        }
        val window = MoreFuncWindow.create(context, *items)
        window.show()
    }

    private fun onClick(view: View) {
        // Repeated fast clicks on a tab are dropped.
        if (ViewUtil.isFastClick(view)) return
        when (view.id) {
            R.id.tab1 -> selectTab(0)
            R.id.tab2 -> selectTab(1)
        }
    }

    override fun showEnterToday(bean: EnterTodayBean) {
        Logger.logDebug(logTag, "onEnterToday")
        addSplashView(bean)
    }

    override fun showMedical(data: List<ExaminationProjectTypeListVos>?) {
        // With the medical plan visible the header is cleared, a loading view and placeholder
        // appear and the top layout is hidden.
        if (viewModel.medicalPlanVisible.get() == true) {
            binding.yearMonthText.text = ""
            LoadingHelper.show(LoadingHelper.LoadingOptions(context, 1775818730,
                    64542698, 8, 3, false), binding.loadingLayout);
            binding.placeholderView.showPlaceholder()
            ViewUtil.setVisible(binding.topLayout, false)
        }else {
            binding.placeholderView.hidePlaceholder()
        }
        // Page 1 always starts empty; non-null data then replaces the list, while null data on a
        // later page keeps the old items.
        if (binding.kitUserRv.mCurPage == 1) binding.kitUserRv.list.clear()
        if (data != null) {
            binding.kitUserRv.list.clear()
            binding.kitUserRv.list.addAll(data)
        }
        binding.kitUserRv.notifyListChanged()
        val emptyMsg = loadString(R.string.empty_today_medical)
        binding.kitUserRv.showEmptyView(emptyMsg, null == binding.kitUserRv.list || binding.kitUserRv.list
                .isEmpty())
    }

    override fun showOperateHistory(list: List<OperateHistoryRecord>?, pageNo: Int) {
        // empty
    }

    override fun showPharmacy(data: List<PharmacyBean>?) {
        // Unlike showMedical, every call replaces the list, so null or empty data leaves it empty.
        binding.kitUserRv.list.clear()
        if (data != null && !data.isEmpty()) {
            binding.kitUserRv.list.addAll(data)
        }
        binding.kitUserRv.notifyListChanged()
        val emptyMsg = loadString(R.string.empty_today_pharmacy)
        binding.kitUserRv.showEmptyView(emptyMsg, null == binding.kitUserRv.list || binding.kitUserRv.list
                .isEmpty())
        // Scrolls back to the item last touched through onItemClick, but only on tab 1 and only
        // while that index still fits in the new data.
        if (selectedTab == 1 && data != null && !data.isEmpty() && selectedPosition <= data.size - 1) {
            binding.kitUserRv.scrollToPosition(selectedPosition)
        }
    }

    override fun initData() {
        Logger.logDebug(logTag, "initGlobalParams")
        setThrottledClick(binding.logoIcon) {
            // Opens the hospital web page only when the view model reports an in-hospital user.
            if (viewModel.inHospital) {
                val url = "/#/pages/hospital/index?back=1&id=$hospitalId"
                WebFragment.openWebPage(context, url)
            }
        }

        tabs = arrayOf(binding.tab1, binding.tab2)
        tabViews = arrayOf(binding.view1, binding.view2)
        // Marks tab 0 selected without calling selectTab, so nothing loads here; loads come
        // through the entry check.
        tabs[0].isSelected = true
        for (i in tabs.indices) {
            tabs[i].setOnClickListener { onClick(it) }
        }
        setThrottledClick(binding.tab3) {
            val b = Bundle()
            // The label set by selectTab decides the type: 1 for the medical label, otherwise 2.
            if (binding.tab3.text.toString() == loadString(R.string.my_medical)) b.putInt("type", 1)
            else b.putInt("type", 2)
            Navigator.open(context, MyInspectFragment::class.java, b)
        }
        setThrottledClick(binding.tab4) {
            showMoreWindow()
        }
        binding.yearMonthText.setOnClickListener { onQrClick(it) }

        val doctor = AccountManager.instance.getDoctorUser()
        // The tab bar is shown only for a doctor user with sex 0.
        ViewUtil.setVisible(binding.tabLayout, doctor != null && doctor.sex == 0)

        initRecyclerView()
        initCalendar()
        // Date, year and month default to today.
        selectedDate = DateUtils.formatDateYmd(System.currentTimeMillis())
        selectedYear = DateUtils.getCurrentYear()
        selectedMonth = DateUtils.getCurrentMonth()
    }

    override fun showFirstNode(isInit: Boolean) {
        // Calls arriving when no splash is attached are ignored.
        if (splashView != null) {
            splashView!!.setJourneyHint(isInit)
        }
    }

    override fun refresh() {
        // Re-running the entry check refreshes the whole screen through showEnterToday.
        initListeners()
    }

    override fun onItemClick(position: Int, payload: Any?) {
        // Only Int payloads are handled; the position is stored even when the payload is not 9.
        if (payload is Int) {
            selectedPosition = position
            if (payload == 9) {
                val item = binding.kitUserRv.list[position]
                if (item is PharmacyBean) {
                    val bean = item
                    val whetherUsed = bean.whetherUsed
                    // Toggles the used flag: 0 becomes 1, anything else, null included, becomes 0.
                    bean.whetherUsed = if (whetherUsed != null && whetherUsed == 0) 1 else 0
                    // The change is sent with the date and a moment built from tab4's text, and
                    // the list is redrawn locally without waiting for the reply.
                    viewModel.updateWhetherUsed(bean.id,
                            bean.whetherUsed, selectedDate,
                            bean.formatMoment(binding.tab4.text.toString()).toString())
                    binding.kitUserRv.notifyListChanged()
                }
            }
        }
    }

    override fun showCalendar(calendar: Map<String, CalendarDay>) {
        // Old marks are cleared first so dates from an earlier range do not linger.
        binding.calendarView.clearSchemeDates()
        binding.calendarView.setSchemeDate(calendar)
    }

    override fun getVariableId(): Int {
        return 19
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_kit_user
    }

    override fun createViewModel(): KitVM {
        // The view model receives this fragment as its navigator, which is how the show callbacks
        // reach it.
        return KitVM(context, this)
    }

    override fun initListeners() {
        // Called from onShow and refresh, so each show re-runs the addSplashView path.
        viewModel.checkEnterToday()
    }

    override fun isTitleBarEnabled(): Boolean {
        return false
    }

    override fun onShow() {
        initListeners()
    }
}

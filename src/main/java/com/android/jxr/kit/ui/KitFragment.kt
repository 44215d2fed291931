/*
 * Shows a three-tab history of operation records, loaded page by page through KitVM, which calls
 * back into this fragment as its navigator. A tab click sets the tab code and asks the view model
 * to reload. Page and refresh events from the list store the page for the current tab and then go
 * through initListeners, which onShow also calls. showOperateHistory replaces or extends the list
 * depending on the page number. On the day's first entry a splash view is laid over the content,
 * after which no more enter-today checks are made.
 */
package com.android.jxr.kit.ui

import android.graphics.Typeface
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.CommonLayoutManager
import app.account.AccountManager
import app.date.DateUtils
import app.popup.MessageMenuPopup
import com.android.jxr.R
import com.android.jxr.common.base.BaseCommonFragment
import com.android.jxr.databinding.FragmentKitBinding
import com.android.jxr.kit.binder.KitHomeBinder
import com.android.jxr.kit.vm.KitVM
import com.android.jxr.kit.widgets.DoctorSplashView
import com.bean.EnterTodayBean
import com.bean.ExaminationProjectTypeListVos
import com.bean.OperateHistoryRecord
import com.bean.PharmacyBean
import com.common.RefreshRecyclerView
import com.common.SpaceItemDecoration
import com.utils.ViewUtil
import com.widgets.CompatTextView
import calendar.CalendarDay
import callback.FragmentCallback

class KitFragment : BaseCommonFragment<FragmentKitBinding, KitVM>(), FragmentCallback,
    KitVM.KitNavigator {

    /**
     * tabs and views are matched by index: views[i] is the marker shown under tabs[i].
     */
    private lateinit var tabs: Array<CompatTextView>

    private lateinit var views: Array<View>
    private lateinit var splashView: DoctorSplashView

    //每个Tab各自记录页码
    private var tab1Page = 1
    private var tab2Page = 1
    private var tab3Page = 1

    //当前列表类型：-1、1、0 分别对应 tab1、tab2、tab3
    private var currentTab = -1
    /**
     * Stays true until a first-entry response arrives; while true, each initListeners call also
     * asks for the enter-today state.
     */
    private var showSplash = true
    override fun createViewModel(): KitVM {
        // The fragment passes itself as the navigator, so the view model's results arrive in the
        // show* methods below.
        return KitVM(context, this)
    }

    override fun initData() {
        titleView.setLogoIcon(AccountManager.instance.getDoctorUser()?.hospitalIconUrl)
        titleView.setRightIcon(R.mipmap.add_icon, View.OnClickListener {
            MessageMenuPopup.show(context, 2)
        })
        tabs = arrayOf(mBinding.tab1, mBinding.tab2, mBinding.tab3)
        views = arrayOf(mBinding.view1, mBinding.view2, mBinding.view3)
        // The first tab starts selected, matching the initial currentTab of -1.
        tabs[0].isSelected = true
        tabs.forEach {
            it.setOnClickListener { v -> onClick(v) }
        }
        initList()
    }

    private fun initList() {
        mBinding.recyclerView.registerItemBinder(OperateHistoryRecord::class.java, KitHomeBinder(listener = this))

        mBinding.recyclerView.rv.addItemDecoration(
            SpaceItemDecoration(
                context,
                1,
                20
            )
        )
        mBinding.recyclerView.layoutManager = CommonLayoutManager(context)
        // Both load-more and refresh store the page number for the current tab and then reload
        // through initListeners.
        mBinding.recyclerView.addOnScrollListener(object : RefreshRecyclerView.PageListener {
            override fun onLoadMore(pageNo: Int) {
                setCurrentPage(pageNo)
                initListeners()
            }

            override fun onRefresh(pageNo: Int) {
                setCurrentPage(pageNo)
                initListeners()
            }
        })
    }

    /**
     * The tab code is set before the reload, so the view model loads the list of the tab just
     * clicked.
     */
    private fun onClick(v: View) {
        if (!ViewUtil.isFastClick(v)) {
            when (v.id) {
                R.id.tab1 -> {
                    currentTab = -1
                    selectTab(tab = 0)
                }

                R.id.tab2 -> {
                    currentTab = 1
                    selectTab(1)
                }

                R.id.tab3 -> {
                    currentTab = 0
                    selectTab(2)
                }

                else -> {}
            }
            // Only the tab code is passed here, with no page number.
            mViewModel.loadOperateHistory(currentTab)
        }
    }

    /**
     * The selected tab is drawn at 17 sp bold with its marker visible; the others are drawn at 14
     * sp normal.
     */
    private fun selectTab(tab: Int) {
        tabs.forEachIndexed { index, textView ->
            textView.isSelected = index == tab
            ViewUtil.setVisible(views[index], index == tab, true)
            textView.textSize = if (index == tab) 17F else 14F
            textView.setTextStyle(if (index == tab) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    private fun getCurrentPage(): Int {
        // Any code other than -1 or 1 falls to tab3Page, the same mapping setCurrentPage uses.
        return when (currentTab) {
            -1 -> {
                tab1Page
            }

            1 -> {
                tab2Page
            }

            else -> {
                tab3Page
            }
        }
    }

    private fun setCurrentPage(no: Int) {
        when (currentTab) {
            -1 -> {
                tab1Page = no
            }

            1 -> {
                tab2Page = no
            }

            else -> {
                tab3Page = no
            }
        }
    }

    override fun getVariableId(): Int {
        return 19
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_kit
    }

    override fun showMedical(list: List<ExaminationProjectTypeListVos>?) {
    }

    /**
     * The splash view is added only on the day's first entry, and removed after 3 s.
     */
    override fun showEnterToday(d: EnterTodayBean) {
        // The splash is built only when firstInPage equals 1; any other value returns at once.
        if (d.firstInPage != 1) return
        splashView = DoctorSplashView(context)
        val params =
            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        splashView.setLayoutParams(params)
        mBinding.contentLayout.addView(splashView, params)

        if (d.firstInPage == 1) {
            // Clearing this flag stops initListeners from calling checkEnterToday again.
            showSplash = false
            splashView.startSplash()
            // The posted task removes the splash view from contentLayout.
            postDelayedTask({ removeSplash() }, 3000)
        }
    }

    private fun removeSplash() {
        mBinding.contentLayout.removeView(splashView)
    }

    override fun showOperateHistory(d: List<OperateHistoryRecord>?, pageNo: Int) {
        // Page 1 replaces the list, and later pages append. A page-2 response adds its records
        // below those from page 1.
        if (pageNo == 1) {
            mBinding.recyclerView.list.clear()
        }
        if (!d.isNullOrEmpty()) {
            mBinding.recyclerView.list.addAll(d)
        }
        mBinding.recyclerView.notifyListChanged()
        // The empty message follows the tab code: -1 uses the combined text, 0 the pharmacy text
        // and 1 the medical text.
        val stringRes = when (currentTab) {
            -1 -> R.string.empty_today_pharmacy_medical
            0 -> R.string.empty_today_pharmacy
            else -> R.string.empty_today_medical
        }
        // The empty view appears only when the list is still empty after the update.
        mBinding.recyclerView.showEmptyView(getStringRes(stringRes), mBinding.recyclerView.list.isNullOrEmpty())
    }

    override fun onItemClick(position: Int, payload: Any?) {
        if (payload is OperateHistoryRecord) {
            // createTime is scaled by 1000 before formatting and is also passed on unscaled.
            val date = DateUtils.formatDateYmd(payload.createTime * 1000)
            // actionType 0 opens pharmacy details; any other value opens medical details.
            if (payload.actionType == 0) {
                PharmacyDetailsFragment.startDetails(context, payload.userId, payload.id)
            } else {
                MedicalDetailsFragment.start(
                    context,
                    0,
                    payload.title,
                    payload.userId,
                    date,
                    refId = payload.refId,
                    createTime = payload.createTime
                )
            }
        }
    }

    override fun refresh() {

    }

    override fun showFirstNode(isInit: Boolean) {
    }

    override fun showPharmacy(list: List<PharmacyBean>?) {
    }

    override fun showCalendar(calendar: Map<String, CalendarDay>) {
    }

    /**
     * Reloads the current tab at its stored page. onShow and the list's page listener both call
     * this.
     */
    override fun initListeners() {
        if (showSplash) {
            mViewModel.checkEnterToday()
        }
        mViewModel.loadOperateHistory(currentTab, getCurrentPage())
    }

    /**
     * Each time the fragment is shown, the current tab's list is reloaded.
     */
    override fun onShow() {
        initListeners()
    }
}

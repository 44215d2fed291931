/*
 * Lists the signed-in doctor's own inspection records or pharmacy records, under three tabs. The
 * "type" argument is read in initViews and fixes both the title and which view-model load runs: 1
 * means inspections, any other value means pharmacy. A tab click picks a tabType, resets the page
 * to 1 and reloads through initListeners. The view model answers through showInspectRecords or
 * showPharmacy, which fill the shared RefreshRecyclerView list.
 */
package com.android.jxr.kit.ui

import android.view.View

import androidx.recyclerview.widget.CommonLayoutManager

import com.android.jxr.R
import com.android.jxr.common.base.BaseCommonFragment
import com.android.jxr.databinding.FragmentMyInspectBinding
import com.android.jxr.kit.binder.InspectBinder
import com.android.jxr.kit.binder.PharmacyBinder
import com.android.jxr.kit.vm.InspectVm
import com.bean.InspectRecord
import com.bean.PharmacyBean
import com.common.RefreshRecyclerView
import com.utils.ViewUtil
import com.widgets.CompatTextView

import app.account.AccountManager

import callback.FragmentCallback

class MyInspectFragment : BaseCommonFragment<FragmentMyInspectBinding, InspectVm>(),
    InspectVm.InspectNavigator, FragmentCallback {
    override fun createViewModel(): InspectVm {
        return InspectVm(context, this)
    }

    private lateinit var tabs: Array<CompatTextView>
    private lateinit var views: Array<View>
    /**
     * Query code sent to the view model: tab1 gives 0, tab3 gives 2, and tab2 gives 1 or 3
     * depending on the doctor's sex.
     */
    private var tabType = 0
    /**
     * 1 means inspection records; any other value means pharmacy records.
     */
    private var recordType = 1

    override fun initViews() {
        arguments?.let {
            recordType = it.getInt("type", 1)
        }
    }

    override fun initData() {
        setupBackButton()
        showDivider()
        titleView.setTitleText(if (recordType == 1) R.string.my_medical else R.string.my_pharmacy)

        // tabs and views are matched by index, so selectTab relies on both arrays keeping the same
        // order and length.
        tabs = arrayOf(binding.tab1, binding.tab2, binding.tab3)
        views = arrayOf(binding.view1, binding.view2, binding.view3)
        tabs[0].isSelected = true

        for (tab in tabs) {
            tab.setOnClickListener { onClick(it) }
        }

        initAdapters()

        // 根据医生性别调整第二个tab
        val doc = AccountManager.instance.getDoctorUser()
        // Uses the same test as the tab2 branch of onClick, where sex 0 keeps tabType 1 and
        // anything else, including no doctor, gives 3.
        if (doc == null || doc.sex != 0) {
            ViewUtil.setVisible(binding.extraView, false)
            tabs[1].setTextRes(R.string.semen_after)
        }
    }

    override fun onItemClick(position: Int, payloads: Any?) {
    }

    // 初始化列表
    private fun initAdapters() {
        val b: RefreshRecyclerView = binding.recyclerView
        b.registerItemBinder(InspectRecord::class.java, InspectBinder())
        // Both item types are registered because one list shows either inspections or pharmacy,
        // depending on recordType.
        b.registerItemBinder(PharmacyBean::class.java, PharmacyBinder(2, this))
        b.layoutManager = CommonLayoutManager(context)
    }

    // 切换tab
    private fun onClick(v: View) {
        // A fast repeat click returns here, before the tab, page or data change.
        if (ViewUtil.isFastClick(v)) return
        when (v.id) {
            R.id.tab1 -> {
                selectTab(0)
                tabType = 0
            }

            R.id.tab2 -> {
                selectTab(1)
                val doc = AccountManager.instance.getDoctorUser()
                tabType = if (doc != null && doc.sex == 0) 1 else 3
            }

            R.id.tab3 -> {
                selectTab(2)
                tabType = 2
            }
        }
        // Each tab switch starts again from page 1, so showInspectRecords clears the old rows.
        binding.recyclerView.mCurPage = 1
        initListeners()
    }

    private fun selectTab(i: Int) {
        for (j in tabs.indices) {
            tabs[j].setSelected(j == i)
            ViewUtil.setVisible(views[j], j == i, true)
            // The selected tab is shown at 17f and every other tab at 14f.
            tabs[j].setTextSize(if (j == i) 17f else 14f)
        }
    }

    /**
     * Also called from onClick to reload with the current tabType; the pharmacy load takes no
     * page.
     */
    override fun initListeners() {
        if (recordType == 1) {
            viewModel.loadInspect(binding.recyclerView.mCurPage, tabType)
        } else {
            viewModel.loadPharmacy(tabType)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_inspect
    }

    // 显示检查记录列表
    override fun showInspectRecords(recordList: List<InspectRecord>?, page: Int) {
        val b = binding
        // Page 1 replaces the list and later pages append, so page 2 adds its rows after page 1's.
        // A null or empty result still refreshes the list and can show the empty view.
        if (page == 1) {
            b.recyclerView.list.clear()
        }
        if (recordList != null && !recordList.isEmpty())
            b.recyclerView.list.addAll(recordList)
        b.recyclerView.notifyListChanged()
        b.recyclerView.showEmptyView(
            loadString(R.string.empty_today_medical),
            b.recyclerView.list == null || b.recyclerView.list.isEmpty()
        )
    }

    // 显示开药记录
    override fun showPharmacy(pharmacyBeans: List<PharmacyBean>?) {
        val b = binding
        // Pharmacy results are not paged: each call replaces the whole list, and a null or empty
        // result leaves it empty.
        b.recyclerView.list.clear()
        if (pharmacyBeans != null && !pharmacyBeans.isEmpty()) {
            b.recyclerView.list.addAll(pharmacyBeans)
            b.recyclerView.notifyListChanged()
        }
        b.recyclerView.notifyListChanged()
        b.recyclerView.showEmptyView(
            loadString(R.string.empty_today_pharmacy),
            b.recyclerView.list == null || b.recyclerView.list.isEmpty()
        )
    }

    override fun getVariableId(): Int {
        return 0
    }
}

/*
 * Builds one tab per cached health guide and shows the selected guide's content rows in a recycler
 * list. Each tab's tag holds its position in the guide list. A click reads that tag back and
 * passes it to selectTab, which restyles the tabs and refills the list from the cache. The first
 * tab is selected on start, even before the list's binder is registered.
 */
package com.android.jxr.kit.ui

import android.view.View
import androidx.recyclerview.widget.CommonLayoutManager
import app.daldanex.DaldaNexCache
import com.android.jxr.R
import com.android.jxr.common.base.BaseCommonFragment
import com.android.jxr.databinding.FragmentIndicatorBinding
import com.android.jxr.kit.binder.IndicatorBinder
import com.android.jxr.kit.widgets.TabView
import com.bean.GuideBean
import com.utils.ViewUtil

class IndicatorFragment : BaseCommonFragment<FragmentIndicatorBinding, Nothing>() {

    /**
     * Tab order matches the cached guide list, so a tab's position is also its guide index.
     */
    private val tabs = ArrayList<TabView>()
    private var selectedIndex = 0

    override fun initData() {
        setupBackButton()
        titleView.setTitleText(R.string.indicator_title)
        showDivider()
        val healthGuides = DaldaNexCache.instance.getHealthGuides()
        if (!healthGuides.isNullOrEmpty()) {
            healthGuides.forEachIndexed { index, vos ->
                val tabView = TabView(context)
                // The tag holds the guide index; onClick casts it back to Int.
                tabView.tag = index
                tabView.setColorRes(R.drawable.tab_text_color_00)
                tabView.setText(vos.guideName)
                tabs.add(tabView)
                mBinding.tabContainer.addView(tabView)
            }
        }
        tabs.forEach {
            it.setOnClickListener { v -> onClick(v) }
        }
        // With no guides there are no tabs, and selectTab returns after restyling nothing.
        selectTab(0)
        initRecycler()
    }

    private fun initRecycler() {
        mBinding.recyclerView?.let {
            it.registerItemBinder(GuideBean::class.java, IndicatorBinder())
            it.layoutManager = CommonLayoutManager(context)
        }
    }

    private fun onClick(v: View) {
        // Rapid repeat clicks on a tab are ignored.
        if (!ViewUtil.isFastClick(v)) {
            selectTab((v.tag as Int))
        }
    }

    private fun selectTab(index: Int) {
        // selectedIndex picks the guide from the cache. Tapping the tab tagged 2 shows the third
        // guide's rows.
        selectedIndex = index
        tabs.forEachIndexed { i, tabView ->
            tabView.applySelected(i == index)
            tabView.setUnderlineVisible(i == index)
        }
        // The guides are read from the cache again on each selection rather than kept from
        // initData.
        val healthGuides = DaldaNexCache.instance.getHealthGuides()
        if (healthGuides.isNullOrEmpty()) {
            return
        }
        val contentListVos = DaldaNexCache.instance.getHealthGuides()!![selectedIndex].healthExaminationProjectGuideContentListVos
        // A guide without content clears the previous guide's rows and returns with an empty
        // list on screen.
        mBinding.recyclerView?.list?.clear()
        if (contentListVos.isNullOrEmpty()) {
            mBinding.recyclerView?.notifyListChanged()
            return
        }
        // Rows are added only after the old ones are cleared, so switching guides never mixes
        // content.
        mBinding.recyclerView?.let {
            it.list?.addAll(DaldaNexCache.instance.getHealthGuides()!![selectedIndex].healthExaminationProjectGuideContentListVos!!)
        }

        mBinding.recyclerView?.notifyListChanged()
    }

    override fun getVariableId(): Int {
        return 0
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_indicator
    }

    override fun createViewModel(): Nothing? {
        return null
    }
}

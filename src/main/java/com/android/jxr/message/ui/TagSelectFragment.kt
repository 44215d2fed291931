/*
 * Lets the user pick tags on a five-tab screen. The view model loads root tags into the tab
 * labels, and picking a tab loads that root's child tags into a four-column grid. The grid mixes
 * String group titles, which span the whole row, with TagBean cells one column wide. Selection
 * state lives in the shared DrugCache: clicks pass the tag to it, the OK button is enabled only
 * while it holds a selected tag, and it is cleared in onDestroy. A TagManageEvent closes the page,
 * and OK opens GroupSendActivity before closing it.
 */
package com.android.jxr.message.ui

import app.cache.DrugCache
import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.CommonGridLayoutManager
import androidx.recyclerview.widget.GridLayoutManager
import app.event.EventBus
import app.ui.setThrottledClick
import com.android.jxr.R
import com.android.jxr.common.base.BaseCommonFragment
import com.android.jxr.databinding.FragmentTagSelectBinding
import com.android.jxr.message.binder.TagBinder
import com.android.jxr.message.binder.TagTitleBinder
import com.android.jxr.message.vm.TagModel
import com.android.jxr.message.window.HintWindow
import com.android.jxr.user.event.TagManageEvent
import com.bean.TagBean
import com.bean.UserTagBean
import com.common.SpaceItemDecoration
import com.utils.ViewUtil
import com.widgets.CompatTextView
import io.reactivex.disposables.Disposable
import callback.FragmentCallback

class TagSelectFragment : BaseCommonFragment<FragmentTagSelectBinding, TagModel>(), TagModel.TagNavigator,
    FragmentCallback {

    private lateinit var tabs: Array<CompatTextView>
    private lateinit var views: Array<View>
    private var tagSubscription: Disposable? = null

    @SuppressLint("AutoDispose")
    private fun subscribeTagEvents() {
        // The Disposable is kept so that onDestroy can unsubscribe it from the EventBus.
        tagSubscription = EventBus.instance.observe(TagManageEvent::class.java)
            .subscribe(this::onTagManageEvent)
    }

    private fun onTagManageEvent(event: TagManageEvent) {
        // The event's contents are ignored, so any TagManageEvent closes this page.
        finishPage()
    }

    private fun onOkClick(v: View?) {
        GroupSendActivity.start(context, 2)
        finishPage()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tag_select
    }

    override fun createViewModel(): TagModel {
        return TagModel(context, this)
    }

    /**
     * Names are written by index, so rootList must hold at most five entries. If there are fewer,
     * the remaining tabs keep their current text.
     */
    override fun onRootTagsLoaded(rootList: List<TagBean>) {
        for (i in rootList.indices) {
            tabs[i].text = rootList[i].name
        }
    }

    /**
     * Flattens two levels into one list. With position 0, a root whose children are A (with
     * children x, y) and B (with child z) gives [x, y, z]. With any other position it gives ["A",
     * x, y, "B", z]. A null or empty children list leaves the previous list on screen.
     */
    override fun onChildTagsLoaded(rootTag: TagBean, position: Int) {
        val binding = mBinding.tagView
        val children = rootTag.children
        if (children != null && children.isNotEmpty()) {
            binding.list.clear()
            for (second in rootTag.children!!) {
                if (position != 0) {
                    val name = second.name
                    if (name != null) {
                        binding.list.add(name)
                    }
                }
                // A second-level tag with null children adds only its title, and only when
                // position is not 0.
                val third = second.children ?: continue
                binding.list.addAll(third)
            }
            binding.notifyListChanged()
        }
    }

    override fun initListeners() {
        // Results come back through onRootTagsLoaded.
        viewModel?.loadRootTags()
    }

    override fun getVariableId(): Int {
        return 0
    }

    /**
     * This screen does not act on these navigator callbacks.
     */
    override fun onUserTagsLoaded(userTags: List<UserTagBean>) {}

    override fun onError() {}

    override fun onTagDeleted(tag: UserTagBean) {}

    override fun onTagAdded(tag: TagBean) {}

    override fun initGlobalParams() {
        subscribeTagEvents()
        setupBackButton()
        showDivider()
        titleView.setTitleText(R.string.select_tag)
        ViewUtil.setDrawables(titleView.titleTextView, 0, 0, R.mipmap.tag_hint_icon, 0)
        titleView.titleTextView
            .compoundDrawablePadding = 6
        titleView.titleTextView.setThrottledClick {
            HintWindow.Launcher.show(context, loadString(R.string.tag_hin), getString(R.string.confirm))
        }
        titleView.setRightText(R.string.ok, this::onOkClick)
        // Starts disabled and grey until a tag is selected in onItemClick or onShow.
        titleView.rightTextView.isEnabled = false
        titleView.rightTextView.setTextColor(resources.getColor(R.color.c_cccccc))
        mBinding.searchView.setThrottledClick {
            SearchFragment.startFromMessage(context, 1)
        }
        val tagView = mBinding.tagView
        tagView.setPullRefreshEnabled(false)
        tagView.setLoadingMoreEnabled(false)
        tagView.registerItemBinder(String::class.java, TagTitleBinder())
        val binder = TagBinder(this, null, 1)
        tagView.registerItemBinder(TagBean::class.java, binder)
        val layoutManager: GridLayoutManager = CommonGridLayoutManager(context, 4)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // group titles fill the whole row, tags take one cell
                return if (tagView.list[position] is String) 4 else 1
            }
        }
        tagView.setLayoutManager(layoutManager)
        tagView.rv.addItemDecoration(
            SpaceItemDecoration(context, 0, 7)
        )
        tagView.rv.addItemDecoration(
            SpaceItemDecoration(context, 1, 12)
        )
        // Tab i pairs with indicator views[i]. The order must match the id-to-index mapping in
        // onClick.
        tabs = arrayOf(mBinding.tab1, mBinding.tab2, mBinding.tab3, mBinding.tab4, mBinding.tab5)
        views = arrayOf(mBinding.view1, mBinding.view2, mBinding.view3, mBinding.view4, mBinding.view5)
        // This only marks the first tab as selected. It does not call selectTab, so no child tags
        // are requested here.
        tabs[0].isSelected = true
        for (view in tabs) {
            view.setOnClickListener(this::onClick)
        }
    }

    /**
     * A payload that is not a TagBean skips the cache update but still refreshes the list and the
     * OK button.
     */
    override fun onItemClick(position: Int, payloads: Any?) {
        if (payloads is TagBean) {
            DrugCache.getInstance().updateTag(payloads)
        }
        mBinding.tagView.notifyListChanged()
        // Same enable-and-colour rule as onShow: the button is enabled only while DrugCache has at
        // least one selected tag.
        if (DrugCache.getInstance().getSelectedTags().size > 0) {
            titleView.rightTextView.setTextColor(resources.getColor(R.color.black_text))
            titleView.rightTextView.isEnabled = true
        } else {
            titleView.rightTextView.setTextColor(resources.getColor(R.color.c_cccccc))
            titleView.rightTextView.isEnabled = false
        }
    }

    /**
     * Rapid repeat clicks are dropped. Any id other than tab1 to tab4 selects index 4.
     */
    fun onClick(v: View) {
        if (ViewUtil.isFastClick(v)) {
            return
        }
        val id = v.id
        if (id == R.id.tab1) {
            selectTab(0)
        } else if (id == R.id.tab2) {
            selectTab(1)
        } else if (id == R.id.tab3) {
            selectTab(2)
        } else if (id == R.id.tab4) {
            selectTab(3)
        } else {
            selectTab(4)
        }
    }

    private fun selectTab(position: Int) {
        // The index is stored as activeTab in the shared DrugCache. Then every tab is restyled:
        // the chosen one gets 14sp text, style 1 and a visible indicator, and the others get 12sp,
        // style 0 and a hidden indicator.
        viewModel?.loadChildTags(position)
        DrugCache.getInstance().activeTab = position
        for (i in tabs.indices) {
            tabs[i].isSelected = i == position
            ViewUtil.setVisible(views[i], i == position, true)
            tabs[i].textSize = if (i == position) 14.0f else 12.0f
            tabs[i].setTextStyle(if (i == position) 1 else 0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the shared cache drops all selections, so the next screen that uses it starts
        // empty.
        DrugCache.getInstance().clear()
        EventBus.instance.unsubscribe(tagSubscription)
    }

    /**
     * Redraws the list and resets the OK button so that both match the selection currently held in
     * DrugCache.
     */
    override fun onShow() {
        mBinding.tagView.notifyListChanged()
        if (DrugCache.getInstance().getSelectedTags().size > 0) {
            titleView.rightTextView.setTextColor(resources.getColor(R.color.black_text))
            titleView.rightTextView.isEnabled = true
        } else {
            titleView.rightTextView.setTextColor(resources.getColor(R.color.c_cccccc))
            titleView.rightTextView.isEnabled = false
        }
    }
}

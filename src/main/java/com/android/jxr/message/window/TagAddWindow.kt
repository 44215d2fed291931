/*
 * Shows a full-screen popup where each root tag becomes a tab and the chosen tab's tags fill a
 * four-column grid; tapping a tag asks TagModel to add it to userId. Loading runs through
 * callbacks: init calls loadRootTags, TagModel answers in onRootTagsLoaded to build the tab row,
 * and a tab tap sets tab and calls refresh, whose result arrives in onChildTagsLoaded. The items
 * list is handed to the adapter once and refilled in place, so each reload changes items and then
 * calls a notify method. Tab 0 is the custom page: it loads with CUSTOM, shows no group titles and
 * ends with the create and manage cells.
 */
package com.android.jxr.message.window

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.CommonGridLayoutManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.MultiTypeAdapter
import app.listener.CreateListener
import app.popup.TagDialogHelper
import app.popup5.BasePopupWindow
import callback.FragmentCallback
import com.android.jxr.R
import com.android.jxr.databinding.WindowTagAddBinding
import com.android.jxr.message.bean.NewTagBean
import com.android.jxr.message.binder.TagBinder
import com.android.jxr.message.binder.TagNewBinder
import com.android.jxr.message.binder.TagTitleBinder
import com.android.jxr.message.vm.TagModel
import com.bean.TagBean
import com.bean.UserTagBean

/**
 * 给用户加标签：按根标签分页列出字典标签（用户已有的变淡），点一个就加给用户；自定义页另有“新建”和“管理”
 */
class TagAddWindow(context: Context?, private val userId: String, private val callback: Callback) :
    BasePopupWindow<WindowTagAddBinding, TagModel>(context), TagModel.TagNavigator, FragmentCallback, CreateListener,
    TagDialogHelper.TagDialogCallback {

    interface Callback {
        fun onConfirm(payloads: TagBean)
        fun onDismiss()
    }

    /**
     * Shared with the adapter by setItems in init; rows are Strings (group titles), TagBean and
     * NewTagBean, matching the three binders registered below.
     */
    private val items = ArrayList<Any>()
    private val adapter = MultiTypeAdapter()
    /**
     * Index of the current tab; 0 selects the custom page in refresh and onChildTagsLoaded.
     */
    private var tab = 0

    init {
        adapter.register(String::class.java, TagTitleBinder())
        adapter.register(TagBean::class.java, TagBinder(this, null, 0))
        adapter.register(NewTagBean::class.java, TagNewBinder(this))
        adapter.setItems(items)
        val layoutManager = CommonGridLayoutManager(safeContext, 4)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Titles span all 4 columns so each group starts on its own row, while tags and the
            // create cell take 1 column; getOrNull gives 1 for a position outside items instead of
            // throwing.
            override fun getSpanSize(position: Int) = if (items.getOrNull(position) is String) 4 else 1
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.closeIcon.setOnClickListener { dismiss() }
        setOnDismissListener { callback.onDismiss() }
        // Runs last so the grid and close handlers are in place first; the root tags come back
        // through onRootTagsLoaded.
        viewModel.loadRootTags()
    }

    override fun getLayoutId() = R.layout.window_tag_add

    override fun getVariableId() = 0

    override fun createViewModel() = TagModel(safeContext, this)

    override fun isAnimationEnabled() = false

    override fun updateWindowAttributes(attributes: WindowManager.LayoutParams) {
        super.updateWindowAttributes(attributes)
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
    }

    fun show() = showAtLocation(contentView, Gravity.BOTTOM, 0, 0)

    /** 重新读当前页的标签 */
    fun refresh() {
        // Tab 0 passes CUSTOM to load the custom group; any other tab loads by its index alone.
        if (tab == 0) viewModel?.loadChildTags(0, CUSTOM) else viewModel?.loadChildTags(tab)
    }

    override fun onRootTagsLoaded(tags: List<TagBean>) {
        // Clears old tabs so a second load does not append duplicates; weight 1 gives each tab an
        // equal share of the row width.
        binding.tabLayout.removeAllViews()
        tags.forEachIndexed { i, tag ->
            val view = TextView(safeContext)
            view.text = tag.name
            view.setPadding(24, 16, 24, 16)
            view.setOnClickListener {
                // i is the tag's position in tags, so tab indices follow the root list order.
                tab = i
                refresh()
            }
            binding.tabLayout.addView(view, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    /**
     * 第二级名字作分组标题，第三级是标签；自定义页末尾加“新建”和“管理”
     */
    override fun onChildTagsLoaded(tagBean: TagBean, index: Int) {
        tab = index
        items.clear()
        tagBean.children?.forEach { second ->
            if (index != 0) second.name?.let { items.add(it) }
            second.children?.let { items.addAll(it) }
        }
        if (index == 0) {
            items.add(NewTagBean())
            // A TagBean with isManager set is the manage cell; onItemClick skips it so it is never
            // added to a user.
            items.add(TagBean().apply { isManager = true })
        }
        // Marks only the tab view whose index equals the loaded index as selected.
        for (i in 0 until binding.tabLayout.childCount) binding.tabLayout.getChildAt(i).isSelected = i == index
        adapter.notifyDataSetChanged()
    }

    /** 点中的标签加给用户 */
    override fun onItemClick(position: Int, payload: Any?) {
        // Only real tags are sent to TagModel; the added tag comes back through onTagAdded.
        if (payload is TagBean && !payload.isManager) viewModel.addTagItem(userId, payload.code, payload.name, payload.sort, payload)
    }

    override fun onTagAdded(t: TagBean) {
        callback.onConfirm(t)
        // The caller hears of the added tag first through onConfirm, then every row is rebound so
        // the grid reflects the change.
        adapter.notifyDataSetChanged()
    }

    /**
     * Opens the tag-creation dialog with this window as its TagDialogCallback; its confirm arrives
     * in onConfirm below.
     */
    override fun onCreate() = TagDialogHelper.show(safeContext, this)

    override fun onConfirm(text: String?, tag: TagBean?) {
        // Passes the dialog's text and tag to TagModel.createTag; when viewModel is null nothing
        // is sent.
        viewModel?.createTag(text, tag)
    }

    override fun onDismiss() {}

    override fun onError() {}

    override fun onUserTagsLoaded(tags: List<UserTagBean>) {}

    override fun onTagDeleted(t: UserTagBean) {}

    companion object {
        private const val CUSTOM = "custom"
    }
}

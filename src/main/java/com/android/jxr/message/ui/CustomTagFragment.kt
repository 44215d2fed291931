/*
 * Shows the custom tags in a four-column grid and lets tags be added or removed through a tag
 * dialog. initGlobalParams builds the title bar and grid, then asks TagModel for the "custom"
 * child tags, and the model answers through onChildTagsLoaded, which fills the list. The "add"
 * title text opens the dialog, and its confirm reaches the model through onConfirm. The binder's
 * callbacks either reopen the dialog for a tag or delete it by code. Many of the navigator and
 * listener callbacks are left empty.
 */
package com.android.jxr.message.ui

import androidx.recyclerview.widget.CommonGridLayoutManager
import androidx.recyclerview.widget.GridLayoutManager
import app.listener.TagListener
import app.popup.TagDialogHelper
import app.popup.TagDialogHelper.TagDialogCallback
import com.android.jxr.R
import com.android.jxr.common.base.BaseCommonFragment
import com.android.jxr.databinding.FragmentCustomTagBinding
import com.android.jxr.message.binder.TagBinder
import com.android.jxr.message.vm.TagModel
import com.bean.TagBean
import com.bean.UserTagBean
import com.common.SpaceItemDecoration
import callback.FragmentCallback

class CustomTagFragment : BaseCommonFragment<FragmentCustomTagBinding, TagModel>(),
    TagModel.TagNavigator, FragmentCallback, TagListener, TagDialogCallback {
    
    override fun initGlobalParams() {
        setupBackButton()
        showDivider()
        titleView.setTitleText(R.string.custom_tag_manager)
        titleView.setRightText(R.string.add) {
            // 添加标签
            TagDialogHelper.show(context, this@CustomTagFragment)
        }
        mBinding.recyclerView.run {
            setPullRefreshEnabled(false)
            setLoadingMoreEnabled(false)
            val binder = TagBinder(this@CustomTagFragment,this@CustomTagFragment,3)
            registerItemBinder(TagBean::class.java, binder)
            // The grid has 4 spans, and this must stay equal to the 4 returned for full-width rows
            // in getSpanSize, or those rows stop filling the width.
            val layoutManager = CommonGridLayoutManager(this@CustomTagFragment.context,4)
            // Tag items take one column, any other row spans the whole width
            val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // getOrNull gives null for a position past the end of the list, so such a
                    // position gets full width instead of throwing.
                    return if (list.getOrNull(position) is TagBean) 1 else 4
                }
            }
            layoutManager.setSpanSizeLookup(spanSizeLookup)
            setLayoutManager(layoutManager)
            rv.addItemDecoration(SpaceItemDecoration(this@CustomTagFragment.context,0,7))
            rv.addItemDecoration(SpaceItemDecoration(this@CustomTagFragment.context,1, 12))
        }

        // The safe call skips loading when viewModel is null. Otherwise the result comes back
        // through onChildTagsLoaded.
        viewModel?.loadChildTags(0, "custom")
    }

    override fun getLayoutId(): Int = R.layout.fragment_custom_tag

    override fun getVariableId(): Int = 0

    override fun createViewModel(): TagModel {
        return TagModel(context, this)
    }

    override fun onError() {
    }

    override fun onRootTagsLoaded(list: List<TagBean>) {
    }

    /**
     * Goes two levels down: the payload's children are groups, and only each group's children are
     * shown. For example, groups holding 3 and 2 tags give 5 items. A group whose children are
     * null adds nothing.
     */
    override fun onChildTagsLoaded(payloads: TagBean, index: Int) {
        val items = arrayListOf<TagBean>()
        payloads.children?.let {
            // This return leaves the whole function, so a null or empty payload keeps the old list
            // on screen instead of clearing it.
            if (it.isEmpty()) return
            it.forEach { data ->
                data.children?.let { tags ->
                    items.addAll(tags)
                }
            }
            // The list is replaced in place and then redrawn as a whole.
            mBinding.recyclerView.run {
                list.clear()
                list.addAll(items)
                notifyListChanged()
            }
        }
    }

    override fun onDismiss() {
    }

    /**
     * The tag text and the optional payload go to the model as they are, and any null handling
     * happens there.
     */
    override fun onConfirm(tag: String?, payloads: TagBean?) {
        // 创建标签
        viewModel?.createTag(tag, payloads)
    }

    /**
     * Deletion is keyed only by the tag's code.
     */
    override fun onTagSelected(tagInfo: TagBean) {
        // 删除标签
        viewModel.deleteCreatedTag(tagInfo.code)
    }

    override fun onTagAdded(tagInfo: TagBean) {
    }

    /**
     * Reopens the tag dialog with this tag passed in and this fragment again as its callback.
     */
    override fun onTagRemoved(tagInfo: TagBean) {
        TagDialogHelper.show(context, this, tagInfo)
    }

    override fun onTagDeleted(payloads: UserTagBean) {
    }

    override fun onItemClick(position: Int, payloads: Any?) {
    }

    override fun onUserTagsLoaded(list: List<UserTagBean>) {
    }
}

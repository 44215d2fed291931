/*
 * Manages one user's tags in a four-column grid: it loads the user's tags through TagModel,
 * deletes a tag when it is tapped, adds tags from a popup window, and reorders them by long-press
 * drag while edit mode is on. TagModel reports back through the navigator callbacks. Each of
 * onUserTagsLoaded, onTagAdded and onTagDeleted changes mUserList, userCount and the adapter
 * together and then calls updateEditorState. Edit mode and the selected tag codes live in the
 * shared DrugCache singleton, which the title button, the drag listener and the add window all
 * read or write, and which is reset in onDestroy.
 */
package com.android.jxr.message.ui

import android.view.View
import androidx.recyclerview.widget.CommonGridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ItemTouchHelperCallback
import androidx.recyclerview.widget.MultiTypeAdapter
import androidx.recyclerview.widget.OnItemSortListener
import androidx.recyclerview.widget.OnRecyclerItemClickListener
import androidx.recyclerview.widget.RecyclerView
import app.cache.DrugCache
import callback.FragmentCallback
import app.date.LoadingHelper
import app.date.Logger
import app.listener.TagListener
import app.popup.TagDialogHelper
import app.ui.setThrottledClick
import com.android.jxr.R
import com.android.jxr.common.base.BaseCommonFragment
import com.android.jxr.databinding.FragmentTagBinding
import com.android.jxr.message.binder.TagUserBinder
import com.android.jxr.message.vm.TagModel
import com.android.jxr.message.window.TagAddWindow
import com.bean.TagBean
import com.bean.UserTagBean
import com.common.SpaceItemDecoration
import com.utils.ViewUtil
import com.widgets.CompatTextView

class TagManageFragment :
    BaseCommonFragment<FragmentTagBinding, TagModel>(),
    TagModel.TagNavigator,
    FragmentCallback, TagDialogHelper.TagDialogCallback, TagListener,
    OnItemSortListener {

    // 数据
    var userId: String = ""
    var userName: String = ""
    /**
     * This is the same list object handed to the adapter and to the drag callback, so it is only
     * ever changed in place and never replaced.
     */
    private lateinit var mUserList: ArrayList<Any>
    private lateinit var mUserAdapter: MultiTypeAdapter

    // 弹窗
    private var addTagWindow: TagAddWindow? = null

    // 选中
    private lateinit var tabs: Array<CompatTextView>
    private lateinit var views: Array<View>

    /**
     * Kept in step with mUserList by hand in the load, add and delete callbacks; it drives the
     * empty view, the editor button and the count subtitle.
     */
    var userCount = 0


    override fun initListeners() {
        // 加载我的标签
        viewModel?.loadUserTags(userId)
    }

    override fun initGlobalParams() {
        setupBackButton()
        showDivider()

        // 设置初始标题
        titleView.setTitleText(R.string.add_tag)
        titleView.setRightAction(R.string.editor) { toggleEditMode() }


        LoadingHelper.show(
            LoadingHelper.LoadingOptions(
                context,
                1775818730,
                64542698,
                8,
                3,
                false
            ), mBinding.emptyView
        )


        // 添加自定义标签
        mBinding.addTagView.setThrottledClick {
            // This call creates the window if needed, so the show on the next line has a window to
            // show.
            this.onAddTagClick()
            addTagWindow?.show()
        }

        // 获取传递过来的数据
        userId = arguments?.getString("userId")!!
        userName = arguments?.getString("name")!!

        // 已有的标签列表
        mUserList = ArrayList()
        mUserAdapter = MultiTypeAdapter()
        mUserAdapter.register(UserTagBean::class.java, TagUserBinder(this))
        // The adapter holds mUserList itself, which is why each change to the list is followed by
        // notifyDataSetChanged.
        mUserAdapter.setItems(mUserList)


        // item 分割线
        mBinding.recyclerView.addItemDecoration(SpaceItemDecoration(this.context, 0, 7))
        mBinding.recyclerView.addItemDecoration(SpaceItemDecoration(this.context, 1, 12))
        // 网格布局
        mBinding.recyclerView.layoutManager = CommonGridLayoutManager(context, 4, false)
        mBinding.recyclerView.setHasFixedSize(true)
        mBinding.recyclerView.adapter = mUserAdapter

        // 可拖拽
        val callback =
            ItemTouchHelperCallback(mUserAdapter, mUserList, false, true, false, this)

        val helper = ItemTouchHelper(callback)
        helper.attachToRecyclerView(mBinding.recyclerView)


        // 长按拖拽
        mBinding.recyclerView.addOnItemTouchListener(object : OnRecyclerItemClickListener(mBinding.recyclerView) {
            override fun onItemClick(viewHolder: RecyclerView.ViewHolder) {
            }

            override fun onLongClick(viewHolder: RecyclerView.ViewHolder) {
                // A drag starts only in edit mode; outside edit mode a long press does nothing.
                if (DrugCache.getInstance().isEditMode) {
                    helper.startDrag(viewHolder)
                }
            }
        })
    }

    override fun onError() {
        hideProgressDialog()
    }

    override fun onItemClick(position: Int, item: Any?) {
        // 取消标签
        showProgressDialog()
        if (item is UserTagBean) {
            // Deletion finishes asynchronously in onTagDeleted, which hides the progress dialog
            // and removes the item.
            viewModel.deleteUserTag(userId, item.code, item)
        }
    }

    override fun getVariableId(): Int {
        return 0
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tag
    }

    override fun createViewModel(): TagModel {
        return TagModel(this.context, this)
    }

    /**
     * Removes by equality, drops the code from the selected set, then lowers the count; for
     * example, deleting one of 3 tags leaves userCount at 2.
     */
    override fun onTagDeleted(payloads: UserTagBean) {
        hideProgressDialog()
        // 移除
        mUserList.remove(payloads)


        // 从选中集合中移除
        DrugCache.getInstance().removeSelectedTag(payloads.code)

        // 更新个数
        userCount--
        mUserAdapter.notifyDataSetChanged()

        updateEditorState(userCount)
    }

    override fun onUserTagsLoaded(list: List<UserTagBean>) {
        // The list is replaced rather than appended to, so repeated loads, such as the one from
        // onShow, do not duplicate entries.
        mUserList.clear()
        mUserList.addAll(list)
        mUserAdapter.notifyDataSetChanged()

        userCount = list.size
        updateEditorState(userCount)
    }

    override fun onDismiss() {
    }

    /**
     * 标签添加完成
     *
     * @param payloads
     */
    override fun onTagAdded(payloads: TagBean) {
        hideProgressDialog()
        // 添加
        val bean = UserTagBean(payloads.code, payloads.name, payloads.sort)
        // The new entry is marked with tagType 1 before it enters the list.
        bean.tagType = 1
        mUserList.add(bean)


        // 加入选中集合中
        DrugCache.getInstance().addSelectedTag(payloads.code)


        // 更新个数
        userCount++

        mUserAdapter.notifyDataSetChanged()


        updateEditorState(userCount)
    }

    override fun onConfirm(text: String?, d: TagBean?) {
        // 创建自定义标签
        Logger.debug(TAG, "onTextChanged")

        viewModel?.createTag(text, d)
    }

    override fun onTagSelected(bean: TagBean) {
        // 删除自定义标签
        Logger.debug(TAG, "onDelete")
        viewModel.deleteCreatedTag(bean.code)
    }

    override fun onShow() {
        // 重新加载标签，弹窗显示时刷新弹窗数据
        viewModel.loadUserTags(userId)
        // The popup is refreshed only if it is on screen, after the user tags are reloaded.
        if (addTagWindow?.isShowing == true) {
            addTagWindow?.refresh()
        }
    }

    override fun onRootTagsLoaded(list: List<TagBean>) {
        // Names are assigned by position: list[0] goes to the first tab, list[1] to the second,
        // and so on.
        for (i in list.indices) {
            tabs[i].text = list[i].name
        }
    }

    override fun onChildTagsLoaded(bean: TagBean, index: Int) {
    }

    override fun onTagRemoved(d: TagBean) {
        // 弹出标签对话框
        Logger.debug(TAG, "onEditor")
        TagDialogHelper.show(context, this, d)
    }

    override fun onDestroy() {
        Logger.debug(TAG, "onDestroy")
        // 销毁
        if (addTagWindow?.isShowing == true) {
            addTagWindow?.dismiss()
            this.addTagWindow = null
        }

        mUserList.clear()

        // 清除缓存数据
        DrugCache.getInstance().reset()
        super.onDestroy()
    }

    /**
     * 标签拖拽排序完成
     */
    override fun onItemSort() {
        Logger.debug(TAG, "onItemSort")
        // 排序标签
        viewModel.updateSortTags(userId, mUserList)
    }

    /**
     * 显示添加标签窗口
     */
    private fun onAddTagClick() {
        // The window is built once and reused, and its onDismiss clears the field so that the next
        // click builds a fresh one.
        if (addTagWindow == null) {
            this.addTagWindow = TagAddWindow(context, userId, object : TagAddWindow.Callback {
                override fun onConfirm(payloads: TagBean) {
                    // Edit mode is turned off before onTagAdded, so updateEditorState shows the
                    // count subtitle instead of the drag hint.
                    DrugCache.getInstance().isEditMode = false
                    this@TagManageFragment.onTagAdded(payloads)
                }

                override fun onDismiss() {
                    addTagWindow = null
                }
            })
        }
    }

    /**
     * tab 切换
     *
     * @param v
     */
    fun onClick(v: View) {
        // Repeated fast clicks on the same view are ignored.
        if (ViewUtil.isFastClick(v)) {
            return
        }

        when (v.id) {
            R.id.tab1 -> this.selectTab(0)
            R.id.tab2 -> this.selectTab(1)
            R.id.tab3 -> this.selectTab(2)
            R.id.tab4 -> this.selectTab(3)


            else -> {
                // Any other id selects index 4, the fifth tab.
                this.selectTab(4)
            }
        }
    }

    /**
     * 更新编辑状态
     *
     * @param count 我的标签数量
     */
    private fun updateEditorState(count: Int) {
        // 无标签时显示提示
        ViewUtil.setVisible(mBinding.emptyView, count == 0)
        // The label follows the current edit mode: complete while editing, editor otherwise.
        titleView.setRightAction(
            if (DrugCache.getInstance().isEditMode) R.string.complete else R.string.editor
        ) { toggleEditMode() }

        // 右侧文字颜色
        if (count == 0) {
            // 没有标签时退出编辑模式
            DrugCache.getInstance().isEditMode = false
            updateTitleCount()
            titleView.rightTextView.setTextColorRes(R.color.c_cccccc)
            // 设置默认状态
            titleView.setRightAction(R.string.editor, null)
        } else {
            titleView.rightTextView.setTextColorRes(R.color.c_666666)
        }

        // In edit mode the subtitle holds the drag hint set by updateSortHint, so the count
        // subtitle is written only outside edit mode.
        if (!DrugCache.getInstance().isEditMode) {
            updateTitleCount()
        }
    }

    /**
     * 编辑模式核心切换逻辑
     */
    private fun toggleEditMode() {
        val cache = DrugCache.getInstance()
        // 1. 切换模式
        cache.toggleEditMode()

        // 2. 刷新 RecyclerView 所有项 (因为要改变显示样式)
        mUserAdapter.notifyDataSetChanged()

        // 3. 更新标题右侧文案
        titleView.setRightText(
            if (cache.isEditMode) R.string.complete else R.string.editor
        )

        // 4. 更新排序提示
        updateSortHint(cache.isEditMode)
    }

    /**
     * 切换上面5个tab
     *
     * @param index
     */
    private fun selectTab(index: Int) {
        Logger.debug(TAG, "onSelected")
        viewModel?.loadChildTags(index)
        DrugCache.getInstance().activeTab = index
        for (i in tabs.indices) {
            // Only the chosen index is marked selected, has its indicator view shown, and gets 14
            // text size; every other tab gets 12.
            tabs[i].isSelected = (i == index)
            ViewUtil.setVisible(views[i], i == index, true)

            tabs[i].textSize = (if (i == index) 14 else 12).toFloat()
        }
    }

    /**
     * 显示排序提示信息
     */
    private fun updateSortHint(visible: Boolean) {
        Logger.info(TAG, "visibleHint visible: " + visible)
        if (visible) {
            titleView.setSubtitle(
                R.string.add_tag,
                getStringRes(R.string.drag_sort_hint_view)
            )
        } else {
            // Leaving edit mode goes through updateEditorState, which restores the title action
            // and the count subtitle now that edit mode is off.
            updateEditorState(userCount)
        }
    }

    /**
     * 更新标题个数
     */
    private fun updateTitleCount() {
        val hint: String = getStringRes(R.string.user_tag)
        // The user_tag resource is used as the format string, filled with userName and then
        // userCount.
        val format = String.format(hint, userName, userCount)
        titleView.setSubtitle(R.string.add_tag, format)
    }
}

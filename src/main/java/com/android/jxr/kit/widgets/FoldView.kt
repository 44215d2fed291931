/*
 * Header row with a title and a count that either expands a three-column grid of selectable items
 * (foldType 0) or acts as a single checkbox (foldType 1). setData stores the original state in
 * oldSelect or oldChecked, so hasChanged and reset can compare against it or restore it. Item
 * clicks arrive through onItemClick and header clicks through toggleState. Both change select or
 * checked, rebuild the count text, and post a refresh to the listener after 200 ms. getReq turns
 * the current choice into a request, and setMode(1) switches to a sort display with a number
 * badge.
 */
package com.android.jxr.kit.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.CommonGridLayoutManager
import androidx.recyclerview.widget.MultiTypeAdapter
import androidx.recyclerview.widget.MultiTypeRecyclerView

import com.android.jxr.R
import com.android.jxr.kit.binder.FoldItemView
import com.bean.ExaminationProjectVos
import com.bean.body.ExaminationProjectTypeReq
import com.common.SpaceItemDecoration
import com.common.base.BaseLinearLayout2
import com.utils.ViewUtil
import com.widgets.CompatTextView

import app.date.ImageLoader
import app.date.LoadingHelper
import app.date.ScreenUtil
import app.date.TextStyler
import app.listener3.Refreshable
import app.daldanex.DaldaNexCache

import listener.FoldItemListener

class FoldView : BaseLinearLayout2, FoldItemListener {
    private lateinit var foldTextView: CompatTextView
    private lateinit var parentView: LinearLayout
    private lateinit var foldViewStub: ViewStub
    private lateinit var foldDividerView: View
    /**
     * 0 means an expandable grid of items, 1 means a single checkbox; it is read from the XML
     * attribute and overwritten by setData.
     */
    private var foldType = 0 //默认可折叠的展示
    /**
     * Grid expanded state; it is used only when foldType is 0.
     */
    private var toggle = false
    private var checked = false
    /**
     * Number shown after the title; updateCountText recomputes it from select or checked.
     */
    private var count = 0
    private var oldChecked = false

    /**
     * Guards the ViewStub so it is inflated once, because a ViewStub is removed from its parent on
     * inflate and cannot be inflated again.
     */
    private var inflated = false //标记视图是否被加载出来
    private lateinit var adapter: MultiTypeAdapter
    private var recyclerView:MultiTypeRecyclerView? = null
    /**
     * Working list bound to the adapter; clicks replace its entries with new objects instead of
     * mutating them.
     */
    private lateinit var select: ArrayList<ExaminationProjectVos>
    private lateinit var oldSelect: ArrayList<ExaminationProjectVos>
    private var onItemChangeListener: Refreshable? = null

    private var iconUrl: String? = null
    private var itemId:String? = null // 项目包的id
    private var mode = 0 //默认是选择模式

    private lateinit var sortNum: CompatTextView
    /**
     * One-based position shown in the badge; getReq sends it as sortIndex - 1.
     */
    private var sortIndex = 1 // 默认是添加的最后一个， 从1开始
    private var titleText:String? = null
    private var typeId:String? = "" //项目包的type_id

    constructor(context: Context) : super(context) {

    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

    }

    /**
     * A checkbox flips and redraws its icon and count, while a grid flips its expanded state and
     * shows or hides the grid.
     */
    private fun toggleState() {
        if(foldType == 1) {
            checked = !checked
            setChecked(checked)
            return
        }

        toggle = !toggle
        refreshFoldState()
    }

    override fun bindViews(view: View) {
        foldTextView = view.findViewById(R.id.fold_text_view)
        parentView = view.findViewById(R.id.parent_view)
        foldViewStub = view.findViewById(R.id.fold_view_stub)
        foldDividerView = view.findViewById(R.id.fold_divider_view)
        sortNum = view.findViewById(R.id.sort_num)
    }

    override fun initView() {
        val loadingOptions = LoadingHelper.LoadingOptions(context, 1775818730, 64542698, 8, 3, false)
        LoadingHelper.attach(loadingOptions, parentView)
        // setData, getReq, reset and updateCountText all touch these lists, so initView must run
        // before any of them.
        select = ArrayList()
        oldSelect = ArrayList()
    }

    override fun getLayoutResId(): Int {
        return R.layout.view_fold
    }

    /**
     * Returns null when no id is collected, for example a checkbox that is unchecked or a grid
     * with nothing selected. A grid with three items, two of them with whetherHave 1 and non-null
     * ids, sends those two ids.
     */
    fun getReq(): ExaminationProjectTypeReq? {
        val req = ExaminationProjectTypeReq()

        req.setHealthExaminationProjectTypeId(typeId)
        req.setId(itemId)
        req.setHealthExaminationProjectCount(count)
        val list = ArrayList<String>()
        if(foldType == 0) {
            for(item in select) {
                if(item.getWhetherHave() == 1) {
                    // Selected items without an id are left out of the request, though
                    // updateCountText still counts them.
                    val id = item.getId()?:continue
                    list.add(id)
                }
            }
        } else {
            if(checked) {
                if(oldSelect.size > 0) {
                    // The checkbox sends only the id of the first original item.
                    oldSelect[0].id?.let { list.add(it) }
                }
            }
        }
        req.setOrderIndex(sortIndex-1)
        req.setHealthExaminationProjectId(list)

        return if(list.isEmpty()) null else req
    }

    private fun inflateRecyclerView() {
        if(!inflated) {
            inflated = true
            foldViewStub.inflate()
            recyclerView = findViewById(R.id.fold_recycler_view)
            recyclerView?.setHasFixedSize(true)

            adapter = MultiTypeAdapter()
            // Passing this as the listener routes grid item clicks back to onItemClick.
            adapter.register(ExaminationProjectVos::class.java, FoldItemView(this))
            // The adapter holds the same select instance, so later changes to select only need a
            // notify.
            adapter.setItems(select)
            recyclerView?.setLayoutManager(CommonGridLayoutManager(context, 3))
            recyclerView?.addItemDecoration(SpaceItemDecoration(context, 0, 8, 3))
            recyclerView?.addItemDecoration(SpaceItemDecoration(context, 1, 12, 3))
            recyclerView?.adapter = adapter
        }
    }

    private fun loadIcon(foldTextView: TextView, iconUrl: String?, default: Int) {
        // DrawableTarget shows the loaded iconUrl at the start and resource default at the end.
        ImageLoader.getRequestManager(context)?.asDrawable()?.load(iconUrl)?.into(DrawableTarget(foldTextView, iconUrl, this, default))

    }

    /**
     * 设置勾选状态
     */
    private fun setChecked(check: Boolean) {
        loadIcon(foldTextView, iconUrl, if(check) R.mipmap.check_icon else R.mipmap.check_box_icon)
        // A checkbox always counts as 0 or 1.
        count = if(check) 1 else 0

        updateCountText()
    }

    private fun setOldData(list: List<ExaminationProjectVos>) {
        // oldSelect is a separate list, so replacing entries in select leaves it unchanged;
        // hasChanged and reset rely on that.
        oldSelect = ArrayList(list)//复制一份原始数据
        select.addAll(oldSelect)

        adapter.setItems(select)
        adapter.notifyDataSetChanged()
    }

    private fun setOldData(have: Boolean) {
        oldChecked = have
        checked = have
        setChecked(checked)
    }

    override fun onItemClick(position: Int) {
        val item = select[position]
        // Only 0 becomes 1; any other value becomes 0, so 1 becomes 0.
        val have = if(item.getWhetherHave() == 0) 1 else 0
        // In checkbox mode, the clicked item's new state also becomes checked.
        if(foldType == 1) {
            checked = have == 1
        }
        select[position] = ExaminationProjectVos(item.getHealthExaminationProjectName(), have, item.getId())

        adapter.notifyItemChanged(position)
        updateCountText()
        postDelayed(Runnable { onItemChangeListener?.refresh() }, 200L)
    }

    override fun readXmlAttribute(attrs: AttributeSet?) {
        val typedArray  = context.obtainStyledAttributes(attrs, R.styleable.FoldView)
        // Reads the first attribute of the FoldView styleable, defaulting to 0, the grid type.
        foldType  = typedArray.getInt(0, 0)

        typedArray.recycle()
    }

    /**
     * Applies the current toggle to the grid and arrow icon; it does nothing for a checkbox.
     */
    fun refreshFoldState() {
        if(foldType == 0) {
            inflateRecyclerView()
            ViewUtil.setVisible(foldDividerView, toggle)
            ViewUtil.setVisible(recyclerView, toggle)
            loadIcon(foldTextView, iconUrl, if(toggle) R.mipmap.arrow_up_icon_black else R.mipmap.arrow_down_icon_black)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After detach both lists are empty, so hasChanged then compares two empty lists.
        select.clear()
        oldSelect.clear()
    }

    fun hasChanged(): Boolean {
        // A grid compares the string forms of the current and original lists, while a checkbox
        // compares the two flags.
        return if(foldType == 0) oldSelect.toString() != select.toString() else oldChecked != checked
    }

    fun setNum(num: Int) {
        sortIndex = num
        sortNum.text = num.toString()
    }

    fun setOnItemChangeListener(l: Refreshable?) {
        onItemChangeListener = l
    }

    fun setToggle(toggle: Boolean) {
        // This only stores the value; refreshFoldState applies it.
        this.toggle = toggle
    }

    fun setMode(mode: Int) {
        this.mode = mode
        // Sort mode collapses the grid, shows the sort icon, and indents the title by 44 dp to
        // make room for the visible number badge.
        if(mode == 1) {
            toggle = false
            if(foldType == 0) {
                inflateRecyclerView()
                ViewUtil.setVisible(foldDividerView, toggle)
                ViewUtil.setVisible(recyclerView, toggle)
            }
            // The icon is set directly here, so no start image is shown in sort mode.
            foldTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getDrawableOrNull(R.mipmap.list_sort_icon), null)
            ViewUtil.setMargins(foldTextView, ScreenUtil.dp2px(context, 44f), 0, 0, 0)
            ViewUtil.setVisible(sortNum, true)
        } else {
            // Leaving sort mode removes the indent, hides the badge, and restores the arrow or
            // checkbox icon.
            ViewUtil.setMargins(foldTextView, 0, 0, 0, 0)
            ViewUtil.setVisible(sortNum, false)

            //折叠模式默认向下
            if(foldType == 0) {
                loadIcon(foldTextView, iconUrl, R.mipmap.arrow_down_icon_black)
            } else {
                loadIcon(foldTextView, iconUrl, if(checked) R.mipmap.check_icon else R.mipmap.check_box_icon)
            }
        }
    }

    internal fun getDrawableOrNull(@DrawableRes id: Int): Drawable? {
        // Resource id 0 means no icon, which is how DrawableTarget can leave the end slot empty.
        return if (id == 0) null else context.resources.getDrawable(id)
    }

    /**
     * 重置
     */
    fun reset() {
        // A grid gets back a copy of the original items, and a checkbox gets back its original
        // flag.
        if(foldType == 0) {
            select.clear()
            select.addAll(oldSelect)
            adapter.notifyDataSetChanged()
        } else {
            checked = oldChecked
            setChecked(checked)
        }

        updateCountText()
    }

    fun updateCountText() {
        if(foldType == 0) {
            // The grid counts items with whetherHave 1, so two selected out of five gives 2.
            count = 0
            select.forEach {
                if(it.getWhetherHave() == 1)
                    count++
            }
        } else {
            count = if(checked) 1 else 0
        }
        val text = String.format(getStringRes(R.string.medical_count), count)
        val bindText = titleText + text

        // Only the first titleText.length characters, or the first one if the title is null, are
        // styled with color c_333333.
        TextStyler.setStyledText(foldTextView, bindText, -1, 0, titleText?.length ?: 1, R.color.c_333333, 1)
    }

    fun setData(textRes: String?, iconUrl: String?, type: Int, project: List<ExaminationProjectVos>?, typeId: String?, id:String? = null) {
        titleText = textRes
        this.iconUrl = iconUrl
        this.foldType = type
        this.typeId = typeId
        itemId = id

        // This count is provisional; updateCountText at the end recomputes it.
        if(!project.isNullOrEmpty()) count = project.size
        if(type == 0) {
            //默认选中或者取消已经选中的内容, 默认不展开
            inflateRecyclerView()
            // The grid is built here but stays hidden until the header is clicked.
            ViewUtil.setVisible(foldDividerView, false)
            ViewUtil.setVisible(recyclerView, false)
            if(!project.isNullOrEmpty()) setOldData(project)
            loadIcon(foldTextView, iconUrl, R.mipmap.arrow_down_icon_black) //此处是往下

        } else {
            // Checkbox mode needs a non-empty project, and the first item's whetherHave sets the
            // initial checked state.
            oldSelect = ArrayList(project!!)
            setOldData(oldSelect[0].getWhetherHave() == 1)
            setChecked(checked)
        }

        updateCountText()

        foldTextView.setOnClickListener { v: View? ->
            run {
                //排序模式禁用折叠
                if(DaldaNexCache.instance.isSortEnabled()) return@run

                toggleState()
                //延时200毫秒执行
                postDelayed(Runnable { onItemChangeListener?.refresh() }, 200L)
            }
        }
    }
}

/*
 * A tab label with an underline whose text grows when selected. applySelected marks the title
 * selected and picks between two sizes kept in fields. For new sizes to show, setTextSizes must be
 * called before applySelected, since setTextSizes alone does not resize the current text.
 */
package com.android.jxr.kit.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StringRes
import com.android.jxr.R
import com.common.base.BaseLinearLayout2
import com.utils.ViewUtil
import com.widgets.CompatTextView

class TabView : BaseLinearLayout2 {

    private var titleView: CompatTextView? = null
    private var underlineView: View? = null
    private var selected = false

    /**
     * The unselected size; 14 and 17 stay the defaults until setTextSizes replaces them.
     */
    private var defaultTextSize = 14f
    private var selectedTextSize = 17f

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    )

    override fun initView() {
    }

    override fun getLayoutResId(): Int {
        return R.layout.view_tab
    }

    override fun bindViews(v: View?) {
        titleView = v?.findViewById(R.id.tab)
        underlineView = v?.findViewById(R.id.view)
    }

    fun applySelected(isSelect: Boolean) {
        this.selected = isSelect
        titleView?.isSelected = isSelect
        // With the default sizes, true gives 17f and false gives 14f.
        setTextSize(if (isSelect) selectedTextSize else defaultTextSize)
    }

    fun setText(text: String?) {
        titleView?.text = text
    }

    /**
     * Applies at once, but the next applySelected overwrites it with one of the two stored sizes.
     */
    fun setTextSize(textSize: Float) {
        titleView?.setTextSize(textSize)
    }

    fun setTextSizes(defaultSize: Float, selectSize: Float) {
        this.defaultTextSize = defaultSize
        this.selectedTextSize = selectSize
    }

    fun setText(@StringRes text: Int) {
        titleView?.setTextRes(text)
    }

    fun setColorRes(colorRes: Int) {
        titleView?.setTextColorRes(colorRes)
    }

    fun setUnderlineVisible(visible: Boolean) {
        ViewUtil.setVisible(underlineView, visible, true)
    }

    fun setTypeface(style: Int) {
        titleView?.setTextStyle(style)
    }
}

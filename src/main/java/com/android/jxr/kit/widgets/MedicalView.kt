/*
 * A collapsible medical section: a title, a details text shown or hidden under it, a highlighted
 * remark and an indicator link. mode, read from the MedicalView styleable, decides in initView
 * whether tapping the title toggles the details with an up or down arrow. setMode only changes the
 * field, so updateLayout must follow it to re-wire the title. expanded, the arrow drawable and the
 * details visibility are updated together by setExpanded and toggleExpanded. Guides given to
 * setIndicatorImage are passed on only when the indicator is tapped.
 */
package com.android.jxr.kit.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.android.jxr.R
import com.android.jxr.kit.ui.IndicatorFragment
import com.bean.HealthGuideBean
import com.common.base.BaseRelativeLayout2
import com.utils.ViewUtil
import com.widgets.CompatTextView
import app.daldanex.DaldaNexCache
import app.date.LoadingHelper
import app.date.TextStyler
import navigation.Navigator

class MedicalView : BaseRelativeLayout2 {

    private var titleView: CompatTextView? = null
    private var detailsView: CompatTextView? = null
    private var indicatorView: CompatTextView? = null
    private var parentView: RelativeLayout? = null
    private var remarkView: CompatTextView? = null
    private var guides: ArrayList<HealthGuideBean>? = null
    /**
     * 0 makes the title a toggle for the details, and any other value leaves the title plain;
     * initView and updateLayout read it.
     */
    private var mode = 0
    /**
     * Written together with the arrow and the details visibility in setExpanded and
     * toggleExpanded; setDetailsVisible changes visibility without touching it.
     */
    private var expanded = false

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun getLayoutResId(): Int {
        return R.layout.view_medical
    }

    override fun bindViews(v: View?) {
        titleView = v?.findViewById(R.id.title_view)
        indicatorView = v?.findViewById(R.id.indicator_view)
        parentView = v?.findViewById(R.id.parent_view)
        detailsView = v?.findViewById(R.id.details_view)
        remarkView = v?.findViewById(R.id.remark_view)
    }

    override fun initView() {
        // Uses mode as set by readXmlAttribute; a later setMode reaches the title only through
        // updateLayout.
        if (mode == 0) {
            titleView?.setOnClickListener(::onTitleClick)
            setExpanded(false)
        }
        indicatorView?.setOnClickListener(::onIndicatorClick)

        // Attaches the loading helper to parentView, the container bound in bindViews.
        LoadingHelper.attach(
            LoadingHelper.LoadingOptions(context, 1775818730, 64542698, 8, 3, false),
            parentView
        )
    }

    override fun readXmlAttribute(attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.MedicalView)
        // Index 0 of the styleable array, falling back to 0, the folding mode, when the attribute
        // is absent.
        mode = array.getInt(0, 0)
        array.recycle()
    }

    private fun onTitleClick(v: View) {
        toggleExpanded()
    }

    private fun onIndicatorClick(v: View) {
        // The guides reach the opened screen through the shared cache rather than as navigation
        // arguments; null is stored as-is if setIndicatorImage was never called.
        DaldaNexCache.instance.setHealthGuides(guides)
        Navigator.open(context, IndicatorFragment::class.java)
    }

    /**
     * Sets the state directly; for example, setExpanded(true) puts arrow_up_icon_black in the
     * third drawable slot of the title and shows the details.
     */
    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
        ViewUtil.setDrawableRes(
            titleView,
            0,
            0,
            if (expanded) R.mipmap.arrow_up_icon_black else R.mipmap.arrow_down_icon_black,
            0
        )
        ViewUtil.setVisible(detailsView, expanded)
    }

    fun setTitleColor(color: Int = R.color.c_333333) {
        titleView?.setTextColorRes(color)
    }

    fun setContent(content: String) {
        detailsView?.setText(content)
    }

    /**
     * Only stores the list; nothing changes on screen until the indicator is tapped.
     */
    fun setIndicatorImage(guides: ArrayList<HealthGuideBean>?) {
        this.guides = guides
    }

    /**
     * Same updates as setExpanded, but flips the current state, so two title taps return to the
     * starting state.
     */
    private fun toggleExpanded() {
        expanded = !expanded
        ViewUtil.setDrawableRes(
            titleView,
            0,
            0,
            if (expanded) R.mipmap.arrow_up_icon_black else R.mipmap.arrow_down_icon_black,
            0
        )
        ViewUtil.setVisible(detailsView, expanded)
    }

    fun setMode(mode: Int) {
        this.mode = mode
    }

    /**
     * Re-applies the mode after setMode: in mode 0 the title folds the details behind an arrow,
     * in other modes the title is plain.
     */
    fun updateLayout() {
        if (mode == 0) {
            titleView?.setOnClickListener(::onTitleClick)
            setExpanded(false)
        } else {
            // Clearing the listener stops title taps from toggling, and the zeros passed next take
            // the arrow off the title.
            titleView?.setOnClickListener(null)
            ViewUtil.setDrawableRes(titleView, 0, 0, 0, 0)
        }
    }

    fun setTitle(title: String?) {
        titleView?.text = title
    }

    fun applyRemark(remark: String?, keywords: List<String>?) {
        TextStyler.highlight(remarkView, remark, keywords)
    }

    fun formatTitle(position: Int, inspectType: String, count: Int) {
        // Fills medical_title with the position text, inspect type and count, then colours two
        // spans of the result.
        val positionText = ViewUtil.positionText(position)
        val title = String.format(
            getStringRes(R.string.medical_title),
            positionText,
            inspectType,
            count
        )
        val styler = TextStyler(title)
        // colours the position prefix, then the inspect type
        styler.foreground(getColorRes(R.color.c_ec2c64), 0, positionText.length + 4)
        // The first span runs from 0 to positionText.length + 4, so a 3-character position text
        // colours characters 0 to 7; the second starts at the first match of inspectType in the
        // title.
        val start = title.indexOf(inspectType)
        styler.foreground(getColorRes(R.color.c_333333), start, inspectType.length + start)
        titleView?.text = styler.build()
    }

    /**
     * Changes visibility only: expanded and the arrow stay as they were, so the next title tap
     * flips from the stored state.
     */
    fun setDetailsVisible(visible: Boolean) {
        ViewUtil.setVisible(detailsView, visible)
    }
}

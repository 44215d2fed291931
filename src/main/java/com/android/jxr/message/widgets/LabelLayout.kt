/*
 * A ViewGroup that lays its TextView children left to right and starts a new row when the next one
 * would overflow the padded width. onMeasure and onLayout repeat the same wrap walk. Any change to
 * the wrap rule must be made in both, or children land where the measured height did not allow for
 * them. setLabels rebuilds every child on each call.
 */
package com.android.jxr.message.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import app.listener2.LabelListener

/**
 * 标签流式布局：每个标签一个圆角文字块，一行放不下就换行；点标签回调 LabelListener.onLabel(标签文字)。
 */
class LabelLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    /**
     * 10dp in pixels, used as the gap between labels and between rows, and as the base for padding
     * and corner radius.
     */
    private val spacing = (10 * resources.displayMetrics.density).toInt()

    fun setLabels(labels: List<String>?, listener: LabelListener) {
        // Old labels are removed first, so a second call replaces rather than appends; a null list
        // just empties the layout.
        removeAllViews()
        labels?.forEach { label ->
            addView(TextView(context).apply {
                text = label
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                setTextColor(Color.parseColor("#333333"))
                // Padding works out to 15dp horizontally and 5dp vertically, both derived from
                // spacing.
                setPadding(spacing * 3 / 2, spacing / 2, spacing * 3 / 2, spacing / 2)
                maxLines = 1
                background = GradientDrawable().apply { setColor(Color.parseColor("#F2F2F2")); cornerRadius = spacing * 1.5f }
                setOnClickListener { listener.onLabel(label) }
            })
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Children may be as wide as the padded width but no wider, and their height is
            // unconstrained.
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED)
            // x > 0 keeps the first label of a row on that row even when it is wider than
            // maxWidth. Trace with maxWidth 300, spacing 30 and widths 120 and 160: after the
            // first label x is 150, then 150 + 160 = 310 > 300, so the second label wraps.
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += lineHeight + spacing
                lineHeight = 0
            }
            x += child.measuredWidth + spacing
            lineHeight = maxOf(lineHeight, child.measuredHeight)
        }
        // Width is the full spec size; height is the last row's bottom plus padding, limited by
        // resolveSize to the parent's spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(y + lineHeight + paddingTop + paddingBottom, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxWidth = r - l - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += lineHeight + spacing
                lineHeight = 0
            }
            // Positions are offset by the padding and packed from the left, with no centering or
            // right alignment of a row.
            child.layout(paddingLeft + x, paddingTop + y, paddingLeft + x + child.measuredWidth, paddingTop + y + child.measuredHeight)
            x += child.measuredWidth + spacing
            lineHeight = maxOf(lineHeight, child.measuredHeight)
        }
    }
}

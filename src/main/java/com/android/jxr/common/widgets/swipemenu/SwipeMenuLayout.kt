/*
 * Horizontal swipe row that scrolls its own content. Children are laid side by side from x=0, with
 * the first child filling the row, so the menu children sit past the right edge until scrolling
 * reveals them. Drags are intercepted once they pass the touch slop and followed one to one. On
 * release the row snaps open or closed through settle, which notifies the SlideListener only when
 * the state changes.
 */
package com.android.jxr.common.widgets.swipemenu

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import kotlin.math.abs
import kotlin.math.max

/**
 * 左滑菜单行：第一个子 View 是内容，其余子 View 依次排在内容右侧作为菜单；向左滑出菜单，
 * 松手时滑过一半菜单宽度就展开，否则收起。
 */
class SwipeMenuLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var swipeEnable = true
    private var listener: SlideListener? = null
    private var downX = 0f
    private var lastX = 0f
    private var dragging = false
    private var open = false

    fun interface SlideListener {
        fun onSlideChanged(isOpen: Boolean)
    }

    fun setSwipeEnable(enable: Boolean) {
        swipeEnable = enable
        if (!enable) smoothClose()
    }

    fun setSlideListener(listener: SlideListener?) {
        this.listener = listener
    }

    private val menuWidth: Int
        get() = (1 until childCount).sumOf { getChildAt(it).measuredWidth }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Menu children are measured UNSPECIFIED in width, so they keep their natural width
            // however narrow the row is.
            val spec = if (i == 0) widthMeasureSpec else MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            measureChild(child, spec, heightMeasureSpec)
            height = max(height, child.measuredHeight)
        }
        val width = if (childCount > 0) getChildAt(0).measuredWidth else 0
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // The content child spans the row's full measured width, pushing menu children beyond
            // the visible area.
            val w = if (i == 0) measuredWidth else child.measuredWidth
            child.layout(left, 0, left + w, measuredHeight)
            left += w
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!swipeEnable) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> { downX = ev.x; lastX = ev.x; dragging = false }
            // Only horizontal distance is checked, so a vertical move past the slop is not
            // intercepted.
            MotionEvent.ACTION_MOVE -> if (abs(ev.x - downX) > touchSlop) dragging = true
        }
        return dragging
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!swipeEnable) return super.onTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> { downX = ev.x; lastX = ev.x }
            MotionEvent.ACTION_MOVE -> {
                // Moving the finger left gives a positive delta that scrolls further open. The
                // result is clamped to 0..menuWidth: with a 200px menu, a scrollX of 250 is held
                // at 200.
                scrollTo((scrollX + (lastX - ev.x)).toInt().coerceIn(0, menuWidth), 0)
                lastX = ev.x
            }
            // The threshold is half the menu width: with a 200px menu, releasing at scrollX 101
            // opens and at 100 closes.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (scrollX > menuWidth / 2) smoothOpen() else smoothClose()
        }
        return true
    }

    fun smoothOpen() = settle(true)

    fun smoothClose() = settle(false)

    private fun settle(toOpen: Boolean) {
        scrollTo(if (toOpen) menuWidth else 0, 0)
        if (open != toOpen) {
            open = toOpen
            listener?.onSlideChanged(toOpen)
        }
    }
}

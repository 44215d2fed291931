/*
 * Fills a layout slot with a white area of grey skeleton rows while the real content is hidden.
 * The view starts gone, and the two public methods only switch visibility. All drawn sizes are
 * multiplied by screen density.
 */
package com.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * 占位：顶替隐藏起来的一栏占住它的位置，按高度画几行灰色条块。showPlaceholder 显示，hidePlaceholder 隐藏；默认隐藏。
 */
class PlaceholderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#EEEEEE") }
    private val density = resources.displayMetrics.density

    init {
        visibility = GONE
        setBackgroundColor(Color.WHITE)
    }

    fun showPlaceholder() {
        visibility = VISIBLE
    }

    fun hidePlaceholder() {
        visibility = GONE
    }

    override fun onDraw(canvas: Canvas) {
        val pad = 12 * density
        val row = 72 * density
        var top = pad
        // A row is drawn only while a whole 72dp row still fits. On a 200px-tall view at density
        // 1, rows start at 12 and 84; the next would start at 156, and 156+72 exceeds 200, so
        // drawing stops.
        while (top + row <= height) {
            // Each row has a short bar reaching 60% of the width and a full-width bar 28dp lower.
            // Both are 18dp tall with 4dp corners.
            canvas.drawRoundRect(pad, top, width * 0.6f, top + 18 * density, 4 * density, 4 * density, paint)
            canvas.drawRoundRect(pad, top + 28 * density, width - pad, top + 46 * density, 4 * density, 4 * density, paint)
            top += row
        }
    }
}

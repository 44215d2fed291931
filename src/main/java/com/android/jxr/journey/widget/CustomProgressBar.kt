package com.android.jxr.journey.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.widget.CustomProgressBar2

/**
 * 分段进度条：圆角底条上按 progress（0-100）画进度，segmentCount 段之间留 borderWidth 宽的间隔；
 * 颜色和粗细由 CustomProgressBar2 从 XML 属性读取。
 */
class CustomProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val settings = CustomProgressBar2(context, attrs)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var progress = 0

    fun setProgress(progress: Int) {
        // Out-of-range input is clamped, so 150 draws a full bar and -5 an empty one.
        this.progress = progress.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The thickness is capped at the view height, and the bar is centred vertically.
        val thickness = minOf(settings.progressWidth, height).toFloat()
        val top = (height - thickness) / 2
        val radius = thickness / 2
        rect.set(0f, top, width.toFloat(), top + thickness)
        paint.color = settings.backgroundColor
        canvas.drawRoundRect(rect, radius, radius, paint)
        // The fill reuses the same rect; width 300 at 40 gives right = 120.
        rect.right = width * progress / 100f
        paint.color = settings.progressColor
        canvas.drawRoundRect(rect, radius, radius, paint)
        // Dividers are drawn in the background colour over both layers, so they also cut the
        // filled part.
        paint.color = settings.backgroundColor
        // Dividers are evenly spaced: width 400 with 4 segments puts them at x = 100, 200, 300.
        val segment = width.toFloat() / settings.segmentCount
        for (i in 1 until settings.segmentCount) {
            val x = segment * i
            canvas.drawRect(x - settings.borderWidth / 2f, top, x + settings.borderWidth / 2f, top + thickness, paint)
        }
    }
}

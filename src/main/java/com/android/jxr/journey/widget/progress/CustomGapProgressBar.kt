package com.android.jxr.journey.widget.progress

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import app.widget.CustomProgressBar2

/**
 * 带间隔的分段进度条：setDuration 从头开始逐段填满，每段用时 duration 毫秒；段数、颜色、间隔宽度
 * 由 CustomProgressBar2 从 XML 属性读取。
 */
class CustomGapProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val settings = CustomProgressBar2(context, attrs)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var animator: ValueAnimator? = null

    /** 已填满的段数，带小数部分表示正在填的那一段。 */
    private var filled = 0f

    /**
     * Restarts from empty on every call.
     */
    fun setDuration(duration: Long) {
        // The old animator is cancelled first, so two animators never write filled at once.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, settings.segmentCount.toFloat()).apply {
            // The total time is per-segment time × segment count: 3 segments at 500 ms run 1500 ms
            // while filled goes 0→3.
            this.duration = duration * settings.segmentCount
            interpolator = LinearInterpolator()
            addUpdateListener { filled = it.animatedValue as Float; invalidate() }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the animation once detached, so it no longer invalidates a view that is off
        // screen.
        animator?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        val count = settings.segmentCount
        val gap = settings.borderWidth.toFloat()
        // Gaps sit only between segments: width 320, gap 10 and 3 segments give (320 − 20) / 3 =
        // 100 px each.
        val segment = (width - gap * (count - 1)) / count
        val thickness = minOf(settings.progressWidth, height).toFloat()
        val top = (height - thickness) / 2
        val radius = thickness / 2
        for (i in 0 until count) {
            val left = i * (segment + gap)
            rect.set(left, top, left + segment, top + thickness)
            paint.color = settings.backgroundColor
            canvas.drawRoundRect(rect, radius, radius, paint)
            // The fraction of segment i: filled = 1.4 draws segment 0 full, segment 1 at 40 % and
            // segment 2 empty.
            val part = (filled - i).coerceIn(0f, 1f)
            if (part > 0f) {
                rect.right = left + segment * part
                paint.color = settings.progressColor
                canvas.drawRoundRect(rect, radius, radius, paint)
            }
        }
    }
}

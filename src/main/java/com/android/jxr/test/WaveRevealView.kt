/*
 * Draws a growing or shrinking filled circle centred on a screen point, driven by a ValueAnimator
 * whose values are written to radius and redrawn in onDraw. startFill converts the point to view
 * coordinates, picks the radius that reaches the farthest corner, cancels any running animation
 * and starts the new one.
 */
package com.android.jxr.test

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.hypot

/**
 * 转场填充：从屏幕上的一点起，用 fillPaint 的颜色画一个逐渐变大的圆直到盖满本视图（reverse 时从盖满缩回该点），
 * 历时 time 毫秒。状态经 OnStateChangeListener 通知：1 开始，2 被取消，3 结束。
 */
class WaveRevealView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    fun interface OnStateChangeListener {
        fun onStateChange(state: Int)
    }

    var time = 1000
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private var centerX = 0f
    private var centerY = 0f
    private var radius = 0f
    private var animator: ValueAnimator? = null
    private var listener: OnStateChangeListener? = null

    fun setFillPaintColor(color: Int) {
        fillPaint.color = color
    }

    fun setOnStateChangeListener(l: OnStateChangeListener?) {
        listener = l
    }

    /**
     * screenPoint 是起点的屏幕坐标 [x, y]；fill 为 true 时由点扩满，false 时由满缩回点。
     */
    fun startFill(screenPoint: IntArray, fill: Boolean) {
        val location = IntArray(2)
        getLocationOnScreen(location)
        centerX = (screenPoint[0] - location[0]).toFloat()
        centerY = (screenPoint[1] - location[1]).toFloat()
        // Largest distance from the centre to any of the four corners, so the full circle covers
        // the view; a centre at (0,0) in a 1080×1920 view gives hypot(1080, 1920) ≈ 2203.
        val maxRadius = maxOf(hypot(centerX, centerY), hypot(width - centerX, centerY),
            hypot(centerX, height - centerY), hypot(width - centerX, height - centerY))
        // Cancelling reports state 2 for the old run before the new run starts.
        animator?.cancel()
        animator = (if (fill) ValueAnimator.ofFloat(0f, maxRadius) else ValueAnimator.ofFloat(maxRadius, 0f)).apply {
            duration = time.toLong()
            addUpdateListener { radius = it.animatedValue as Float; invalidate() }
            addListener(object : AnimatorListenerAdapter() {
                // Kept per run: ValueAnimator calls onAnimationEnd after onAnimationCancel, and
                // this flag stops that end from also reporting 3.
                private var cancelled = false
                override fun onAnimationStart(animation: Animator) { listener?.onStateChange(1) }
                override fun onAnimationCancel(animation: Animator) { cancelled = true; listener?.onStateChange(2) }
                override fun onAnimationEnd(animation: Animator) { if (!cancelled) listener?.onStateChange(3) }
            })
            start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the animation when the view leaves the window, which reports state 2 to the
        // listener.
        animator?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn at radius 0, so a shrink that finishes leaves the view empty.
        if (radius > 0f) canvas.drawCircle(centerX, centerY, radius, fillPaint)
    }
}

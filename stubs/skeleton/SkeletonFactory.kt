// Stand-in for the Skeleton loader (ethanhua Skeleton, renamed): a placeholder layout, optionally shimmering, shown in a view's place until hidden.
package skeleton

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

object SkeletonFactory {
    @JvmStatic fun bind(view: View) = ViewSkeleton(view)
}

class ViewSkeleton internal constructor(private val view: View) {
    private var shimmer = true
    private var angle = 20
    private var duration = 1000
    private var layoutRes = 0

    fun shimmer(shimmer: Boolean) = apply { this.shimmer = shimmer }
    /** Slant of the shimmer band, in degrees. */
    fun angle(angle: Int) = apply { this.angle = angle }
    /** One sweep of the shimmer, in ms. */
    fun duration(duration: Int) = apply { this.duration = duration }
    fun load(layoutRes: Int) = apply { this.layoutRes = layoutRes }

    /** Puts the placeholder where the view is. */
    fun show(): SkeletonHandle {
        val parent = view.parent as? ViewGroup ?: return SkeletonHandle(view, null)
        val frame = if (shimmer) Shimmer(view.context, angle, duration) else FrameLayout(view.context)
        LayoutInflater.from(view.context).inflate(layoutRes, frame, true)
        val index = parent.indexOfChild(view)
        parent.removeViewAt(index)
        parent.addView(frame, index, view.layoutParams)
        return SkeletonHandle(view, frame)
    }

    /**
     * Any angle is drawn here. The library's shimmer layout throws for angles outside -45 to 45.
     */
    private class Shimmer(context: Context, private val angle: Int, duration: Int) : FrameLayout(context) {
        private val paint = Paint()
        private val matrix = Matrix()
        private var sweep = 0f
        private val animator = ValueAnimator.ofFloat(-1f, 2f).apply {
            this.duration = duration.toLong()
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { sweep = it.animatedValue as Float; invalidate() }
        }

        init { setWillNotDraw(false) }

        override fun onAttachedToWindow() { super.onAttachedToWindow(); animator.start() }

        override fun onDetachedFromWindow() { animator.cancel(); super.onDetachedFromWindow() }

        override fun dispatchDraw(canvas: Canvas) {
            super.dispatchDraw(canvas)
            val band = width / 3f
            paint.shader = LinearGradient(0f, 0f, band, 0f, intArrayOf(Color.TRANSPARENT, 0x80FFFFFF.toInt(), Color.TRANSPARENT), null, Shader.TileMode.CLAMP)
            matrix.setRotate(angle.toFloat())
            matrix.postTranslate(sweep * width, 0f)
            paint.shader.setLocalMatrix(matrix)
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        }
    }
}

class SkeletonHandle internal constructor(private val view: View, private var placeholder: View?) {
    /** Puts the view back in the placeholder's place. */
    fun hide() {
        val shown = placeholder ?: return
        placeholder = null
        val parent = shown.parent as? ViewGroup ?: return
        val index = parent.indexOfChild(shown)
        parent.removeViewAt(index)
        parent.addView(view, index, shown.layoutParams)
    }
}

/*
 * Sets a view's background to a drawable that paints a rounded shadow border with a white rounded
 * card inside it. LoadingOptions converts the dp sizes to pixels once, using the given context's
 * density. ShadowDrawable draws from those pixel values on every draw. apply, attach and show all
 * do the same thing.
 */
package app.date

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View

/**
 * 给卡片类视图加圆角白底与一圈阴影：外圈从 shadowColor 渐变到 edgeColor，宽 shadowDp。
 */
object LoadingHelper {
    class LoadingOptions(
        context: Context?, val shadowColor: Int, val edgeColor: Int, radiusDp: Int, shadowDp: Int, val bottomOnly: Boolean
    ) {
        /**
         * A null context falls back to AppContextHolder.context, which must already be attached.
         */
        private val density = (context ?: AppContextHolder.context).resources.displayMetrics.density
        val radius = radiusDp * density
        val shadow = shadowDp * density
    }

    @JvmStatic
    fun apply(options: LoadingOptions, view: View?) {
        view?.background = ShadowDrawable(options)
    }

    @JvmStatic fun attach(options: LoadingOptions, view: View?) = apply(options, view)
    @JvmStatic fun show(options: LoadingOptions, view: View?) = apply(options, view)

    private class ShadowDrawable(private val o: LoadingOptions) : Drawable() {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        override fun draw(canvas: Canvas) {
            val b = RectF(bounds)
            // One 1 px ring per shadow pixel, at least one; e.g. 4 dp at density 2 gives 8 rings.
            val steps = o.shadow.toInt().coerceAtLeast(1)
            for (i in 0 until steps) {
                // 外层淡、内层浓：颜色在 edgeColor 与 shadowColor 之间按层插值
                paint.color = blend(o.edgeColor, o.shadowColor, (i + 1f) / steps)
                // Each ring is inset one pixel more and painted over the previous one, so only its
                // outer pixel stays visible; the blend fraction runs from 1/steps at the outer
                // edge to 1 at the innermost ring.
                canvas.drawRoundRect(inset(b, i.toFloat()), o.radius, o.radius, paint)
            }
            paint.color = 0xFFFFFFFF.toInt()
            // The white face covers everything inside the shadow width.
            canvas.drawRoundRect(inset(b, o.shadow), o.radius, o.radius, paint)
        }

        // With bottomOnly, only the bottom edge moves inwards, so the shadow shows below the card
        // and nowhere else.
        private fun inset(b: RectF, d: Float) = RectF(b.left + if (o.bottomOnly) 0f else d, b.top + if (o.bottomOnly) 0f else d, b.right - if (o.bottomOnly) 0f else d, b.bottom - d)

        private fun blend(from: Int, to: Int, f: Float): Int {
            // Linear mix per channel, truncated; e.g. a channel going from 0x00 to 0x40 at f 0.5
            // gives 0x20.
            fun ch(shift: Int) = (((from shr shift) and 0xFF) + (((to shr shift) and 0xFF) - ((from shr shift) and 0xFF)) * f).toInt() shl shift
            return ch(24) or ch(16) or ch(8) or ch(0)
        }

        override fun setAlpha(alpha: Int) {}
        override fun setColorFilter(colorFilter: ColorFilter?) {}

        @Deprecated("Deprecated in Java")
        override fun getOpacity() = PixelFormat.TRANSLUCENT
    }
}

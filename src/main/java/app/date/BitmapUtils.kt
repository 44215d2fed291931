/*
 * Scales a bitmap to a fraction of the screen width and crops it to a centered circle.
 */
package app.date

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader

/**
 * Bitmap 处理：按屏幕宽度缩放、裁成圆形。
 */
object BitmapUtils {

    /**
     * 缩放到屏幕宽度的 factor 倍，高度按比例。
     */
    fun scale(context: Context, bitmap: Bitmap, factor: Float): Bitmap {
        val width = (context.resources.displayMetrics.widthPixels * factor).toInt()
        if (width <= 0 || bitmap.width <= 0) return bitmap
        // Long math avoids overflow; e.g. a 1080 px screen, factor 0.5 and a 2000x1500 bitmap give
        // 540x405.
        val height = (bitmap.height.toLong() * width / bitmap.width).toInt().coerceAtLeast(1)
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }

    /**
     * 以短边为直径居中裁成圆形。
     */
    fun circle(bitmap: Bitmap): Bitmap {
        val size = minOf(bitmap.width, bitmap.height)
        // ARGB_8888 keeps the corners outside the circle transparent.
        val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        shader.setLocalMatrix(android.graphics.Matrix().apply {
            // Shifts the source so its centre sits under the circle, e.g. a 400x300 bitmap moves
            // left by 50.
            setTranslate(-(bitmap.width - size) / 2f, -(bitmap.height - size) / 2f)
        })
        paint.shader = shader
        Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint)
        return output
    }
}

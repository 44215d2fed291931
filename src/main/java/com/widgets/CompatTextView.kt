/*
 * Adds setters to the AppCompat text view that take resource ids. Each resolves the id through the
 * view's own context and applies the result with the standard setter.
 */
package com.widgets

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

/**
 * TextView 加上按资源 id 设文字、颜色，以及设字形。
 */
open class CompatTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setTextRes(res: Int) = setText(res)

    fun setTextColorRes(res: Int) = setTextColor(ContextCompat.getColorStateList(context, res))

    /** style 为 Typeface.NORMAL / BOLD 等 */
    fun setTextStyle(style: Int) {
        // Derives a new typeface from the current one, so the family stays and only the style
        // flags change. A null current typeface falls back to the default family.
        typeface = Typeface.create(typeface, style)
    }
}

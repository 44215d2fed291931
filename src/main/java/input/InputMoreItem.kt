/*
 * Immutable holder of an icon resource id, a title resource id and a click listener, read through
 * accessor methods.
 */
package input

import android.view.View

/**
 * 输入框“更多”面板的一项：图标、文字和点击动作
 */
class InputMoreItem(private val icon: Int, private val title: Int, private val listener: View.OnClickListener) {
    fun iconRes(): Int = icon
    fun titleRes(): Int = title
    fun clickListener(): View.OnClickListener = listener
}

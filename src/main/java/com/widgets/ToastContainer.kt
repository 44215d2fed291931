/*
 * Shows one line of text at the bottom centre of a frame layout, then hides the whole frame again
 * after a delay that depends on the requested duration.
 */
package com.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

/**
 * 页面内的提示条：系统 Toast 显示失败时 AppToast 用它在页面底部显示文字，到时自动隐藏。
 */
class ToastContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val textView = TextView(context)
    private val hide = Runnable { visibility = GONE }

    init {
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM))
        visibility = GONE
    }

    /** duration 同 Toast.LENGTH_SHORT / LENGTH_LONG */
    fun show(text: String?, duration: Int) {
        textView.text = text
        visibility = VISIBLE
        // Cancelling the pending hide restarts the timer. Without it, a second show within the
        // delay would be cut short by the first call's timer.
        removeCallbacks(hide)
        // Only LENGTH_LONG gets 3.5 s. Any other value, including LENGTH_SHORT, gets 2 s.
        postDelayed(hide, if (duration == Toast.LENGTH_LONG) 3500L else 2000L)
    }
}

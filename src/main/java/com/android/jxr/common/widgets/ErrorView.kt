/*
 * Vertical, centered pair of TextViews built in code. One shows a default load-error message; the
 * other is a retry label whose click calls the current OnErrorClickListener, if any.
 */
package com.android.jxr.common.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.android.jxr.R
import com.utils.ViewUtil

/**
 * 加载失败提示：一行说明文字和一个"重试"按钮，点重试回调 OnErrorClickListener。
 */
class ErrorView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val errorText = TextView(context).apply { setText(R.string.ui_load_error) }
    private val retryView = TextView(context).apply { setText(R.string.ui_retry) }
    private var listener: OnErrorClickListener? = null

    fun interface OnErrorClickListener {
        fun onErrorClick()
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(errorText)
        addView(retryView)
        // The listener is read at click time, so it can be set at any moment, and null makes retry
        // do nothing.
        retryView.setOnClickListener { listener?.onErrorClick() }
    }

    fun setOnErrorClickListener(listener: OnErrorClickListener?) {
        this.listener = listener
    }

    /**
     * Hiding retry leaves the message as it is.
     */
    fun setRetryVisible(visible: Boolean) = ViewUtil.setVisible(retryView, visible)

    fun setErrorText(res: Int) = errorText.setText(res)
}

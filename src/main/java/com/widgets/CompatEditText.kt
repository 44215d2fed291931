/*
 * Lets outside code follow cursor and selection moves. The framework's selection hook first runs
 * the base behaviour, then passes the new start and end to at most one listener.
 */
package com.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * EditText 加上选区变化回调。
 */
class CompatEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {
    /**
     * Only one listener is kept. Setting another replaces it, and null stops forwarding.
     */
    private var selectionListener: SelectionChangedListener? = null

    fun interface SelectionChangedListener {
        fun onSelectionChanged(selStart: Int, selEnd: Int)
    }

    fun setOnSelectionChangedListener(listener: SelectionChangedListener?) {
        selectionListener = listener
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        selectionListener?.onSelectionChanged(selStart, selEnd)
    }
}

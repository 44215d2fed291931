/*
 * Fallback page that builds a centred TextView in code, with no layout file, showing the
 * ui_page_error string.
 */
package com.navigation

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.android.jxr.R

/**
 * 页面类无法创建时显示的占位页。
 */
class ErrorFragment : PageFragment() {

    /**
     * The TextView itself is the fragment's root view, so there is no container layout; the text
     * is centred by gravity.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            setText(R.string.ui_page_error)
        }

    companion object {
        @JvmStatic
        fun newInstance(): Fragment = ErrorFragment()
    }
}

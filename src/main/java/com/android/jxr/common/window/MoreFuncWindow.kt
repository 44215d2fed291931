/*
 * Shows a full-width popup at the bottom of the current activity window, with one centered text
 * row per non-null item above a cancel view. The rows are built once, in the constructor, so the
 * item set cannot change afterwards. create is the only entry point, and show must be called
 * separately to display the popup.
 */
package com.android.jxr.common.window

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import app.popup5.BasePopupWindow
import com.android.jxr.R
import com.android.jxr.databinding.WindowMoreBinding

/**
 * 底部操作菜单（window_more）：每个 MoreFuncItem 在 container 中占一行，名称取自 getBundle() 的 "name"；
 * 点任一行或取消都会关闭菜单。
 */
class MoreFuncWindow private constructor(context: Context, items: Array<out MoreFuncItem?>) :
    BasePopupWindow<WindowMoreBinding, Nothing>(context) {

    interface MoreFuncItem {
        fun onClick()
        fun getBundle(): Bundle
    }

    init {
        // Null items are skipped, and rows keep the order of the remaining items. A Bundle without
        // a "name" key gives a row with null text.
        for (item in items.filterNotNull()) addRow(binding.container, item.getBundle().getString("name")) { item.onClick() }
        binding.cancelView.setOnClickListener { dismiss() }
    }

    private fun addRow(root: ViewGroup, name: String?, action: () -> Unit) {
        val row = TextView(context)
        row.text = name
        row.gravity = Gravity.CENTER
        // The minimum height is 48 density-independent pixels converted to pixels: at density 2.0
        // it is 96 px, and at 1.5 it is 72 px.
        row.minHeight = (48 * context.resources.displayMetrics.density).toInt()
        row.setOnClickListener {
            // The popup is dismissed before the item's action runs, so the action can open another
            // window without this menu still on screen.
            dismiss()
            action()
        }
        root.addView(row, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun getLayoutId() = R.layout.window_more

    override fun getVariableId() = 0

    override fun createViewModel(): Nothing? = null

    override fun updateWindowAttributes(params: WindowManager.LayoutParams) {
        super.updateWindowAttributes(params)
        params.width = WindowManager.LayoutParams.MATCH_PARENT
    }

    fun show() {
        // If no activity window can be found, show returns and nothing appears.
        val anchor = getActivity(context)?.window?.decorView ?: return
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
    }

    companion object {
        /**
         * A null context fails here with a NullPointerException, before any view is built.
         */
        @JvmStatic
        fun create(context: Context?, vararg items: MoreFuncItem?): MoreFuncWindow = MoreFuncWindow(context!!, items)
    }
}

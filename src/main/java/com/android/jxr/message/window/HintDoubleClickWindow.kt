/*
 * A confirmation dialog whose text, button labels and optional white style come from constructor
 * arguments. The @JvmStatic show helper lets Java callers create and show it in one call. Both
 * buttons use throttled clicks. The window is stretched to full screen in updateWindowAttributes.
 */
package com.android.jxr.message.window

import android.content.Context
import android.view.WindowManager
import app.ui.setThrottledClick
import com.android.jxr.R
import com.android.jxr.common.base.BaseCommonDialog
import com.android.jxr.databinding.WindowTagDoubleClickHintBinding

/**
 * 两个按钮的确认框：确定执行 onOk 后关闭，取消只关闭
 */
class HintDoubleClickWindow(
    context: Context?,
    text: String?,
    okText: String?,
    cancelText: String?,
    isWhiteBg: Boolean,
    onOk: Runnable?
) : BaseCommonDialog<WindowTagDoubleClickHintBinding, Nothing>(context) {

    companion object {
        @JvmStatic
        fun show(context: Context?, text: String?, okText: String?, cancelText: String?, isWhiteBg: Boolean, onOk: Runnable?) {
            HintDoubleClickWindow(context, text, okText, cancelText, isWhiteBg, onOk).show()
        }
    }

    init {
        mBinding.contentText.text = text
        mBinding.okBtn.text = okText
        mBinding.cancelBtn.text = cancelText
        if (isWhiteBg) {
            // Only the white style dereferences context here, so a null context with isWhiteBg
            // true throws.
            mBinding.contentText.setTextColor(context!!.resources.getColor(R.color.c_333333, null))
            mBinding.container.setBackgroundResource(R.drawable.border_tag_bg_white)
        }
        mBinding.okBtn.setThrottledClick {
            // onOk runs before dismiss, while the dialog is still showing; a null onOk makes OK
            // behave like cancel.
            onOk?.run()
            dismiss()
        }
        mBinding.cancelBtn.setThrottledClick { dismiss() }
    }

    override fun getLayoutId() = R.layout.window_tag_double_click_hint

    override fun getVariableId() = 0

    override fun createViewModel(): Nothing? = null

    override fun updateWindowAttributes(attributes: WindowManager.LayoutParams) {
        // Super runs first, so the full-screen width and height override whatever the base dialog
        // set.
        super.updateWindowAttributes(attributes)
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
    }
}

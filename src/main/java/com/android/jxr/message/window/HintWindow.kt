/*
 * Shows a full-size dialog with a message and a single button, optionally in a white-background
 * style, and runs the caller's dismiss listener when that button is tapped.
 */
package com.android.jxr.message.window

import android.content.Context
import android.view.WindowManager
import android.widget.PopupWindow
import com.android.jxr.R
import com.android.jxr.common.base.BaseCommonDialog
import com.android.jxr.databinding.WindowTagHintBinding
import app.ui.setThrottledClick

class HintWindow constructor(
    context: Context?,
    private val text: String?,
    okStr: String?,
    private val isWhiteBg: Boolean,
    lis: PopupWindow.OnDismissListener?
) : BaseCommonDialog<WindowTagHintBinding, Nothing>(context) {

    companion object Launcher {

        /**
         * JvmOverloads gives Java callers versions without isWhiteBg and lis, which then default
         * to false and null.
         */
        @JvmStatic
        @JvmOverloads
        fun show(
            context: Context?,
            text: String?,
            okStr: String?,
            isWhiteBg: Boolean = false,
            lis: PopupWindow.OnDismissListener? = null
        ) {
            val instance = HintWindow(context, text, okStr, isWhiteBg, lis)
            instance.show()
        }
    }

    init {
        mBinding.contentText.text = text
        mBinding.okBtn.text = okStr
        if (isWhiteBg) {
            mBinding.contentText.setTextColorRes(R.color.c_333333)
            mBinding.container.setBackgroundResource(R.drawable.border_tag_bg_white)
            mBinding.okBtn.setBackgroundResource(R.drawable.border_tag_button_pink)
        }
        // The listener is called only from this button, before the dialog closes; other ways of
        // closing do not call lis.
        mBinding.okBtn.setThrottledClick {
            lis?.onDismiss()
            dismiss()
        }
    }

    override fun getLayoutId() = R.layout.window_tag_hint

    override fun getVariableId() = 0

    /**
     * Declared as Nothing?, so there is never a view model; the binding is used directly.
     */
    override fun createViewModel(): Nothing? = null

    override fun updateWindowAttributes(attributes: WindowManager.LayoutParams) {
        super.updateWindowAttributes(attributes)
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
        disableCancel()
    }
}

/*
 * Popup at the bottom of the screen where the user types a report reason, then submits, goes back
 * or cancels through an InformCallback. initViews shows the shadow view, binds each button and
 * schedules the keyboard to open after 400 ms. Submit checks the text, saves the raw text in
 * ReportState and passes a UTF-8 URL-encoded copy to onSubmit. Every path that reports to the
 * callback also dismisses, and dismiss hides the shadow and the keyboard.
 */
package popup

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import app.popup5.BasePopupWindow
import app.report.ReportState
import app.ui.setThrottledClick
import com.android.jxr.databinding.WindowInformInputBinding
import com.myivf.myyx.R
import com.utils.ViewUtil
import java.net.URLEncoder

/**
 * 举报输入弹出层
 */
class InformInputWindow(context: Context?, private val listener: InformCallback) : BasePopupWindow<WindowInformInputBinding, Nothing>(context) {

    companion object {
        fun show(context: Context?, l: InformCallback) {
            InformInputWindow(context, l).showAtCenter()
        }
    }

    init {
        initViews()
    }

    private fun initViews() {
        ViewUtil.setVisible(mBinding.shadowView,true)
        // Tapping the shadow counts as a cancel, the same as the cancel button.
        mBinding.shadowView.setThrottledClick({
            listener.onCancel()
            dismiss()
        })
        mBinding.cancelBtn.setThrottledClick({
            listener.onCancel()
            dismiss()
        })
        mBinding.backBtn.setThrottledClick({
            listener.onBack()
            dismiss()
        })
        mBinding.refuseBtn.setThrottledClick({
            mBinding.contentInput.text?.toString().let {
                if (TextUtils.isEmpty(it)) { showToastRes(R.string.inform_empty) } else {
                    // Empty or null text gets inform_empty, and 1 to 3 characters get
                    // inform_limit_hint; only text of 4 or more characters is stored and
                    // submitted, e.g. a 4-character text passes.
                    if (it!!.length < 4) { showToastRes(R.string.inform_limit_hint) } else {
                        //记录举报内容
                        ReportState.getInstanceLazy().contentReport=it
                        // ReportState keeps the plain text while the listener gets the encoded
                        // form; e.g. a space becomes +.
                        val encode = URLEncoder.encode(it, "UTF-8")
                        listener.onSubmit(encode)
                        dismiss()
                    }
                }
            }
        })
        // The keyboard is opened after 400 ms through the window's task, which ends with the window.
        postDelayedTask ({ focusInput() },400)

    }

    private fun focusInput()=ViewUtil.showKeyboard(mBinding.contentInput)

    override fun showAtCenter() {
        showAtLocation(contentView, Gravity.BOTTOM, 0, 0)
    }

    override fun updateWindowAttributes(attributes: WindowManager.LayoutParams) {
        super.updateWindowAttributes(attributes)
        attributes.width = -1
        attributes.height = -2
    }

    override fun dismiss() {
        ViewUtil.setVisible(mBinding.shadowView,false,true)
        ViewUtil.hideKeyboard(mBinding.contentInput)
        super.dismiss()
    }

    override fun isDimEnabled()=false

    override fun getLayoutId(): Int =R.layout.window_inform_input

    override fun getVariableId(): Int=0

    override fun createViewModel(): Nothing?=null

    /**
     * Implemented by the caller; onSubmit receives the URL-encoded text, never the raw input.
     */
    interface InformCallback {
        fun onBack()
        fun onSubmit(text:String?)
        fun onCancel()
    }
}

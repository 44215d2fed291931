/*
 * Shows a bottom-anchored popup for editing a remark of at most 25 characters for the item at a
 * given position. It prefills any existing remark, focuses the field and opens the keyboard, and
 * keeps an "n/25" counter in step through its own TextWatcher callbacks. Complete passes the
 * position and non-empty text to the listener. Every dismissal then calls the listener's
 * onDismiss, hides the keyboard and drops the listener. Callers use the companion show, which
 * builds the popup and displays it in one step.
 */
package app.popup3

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.WindowManager
import app.date.TextStyler
import app.popup5.BasePopupWindow
import app.ui.setThrottledClick
import com.android.jxr.databinding.WindowPharmacyRemarkBinding
import com.myivf.myyx.R
import com.utils.ViewUtil

class RemarkInputPopup(context: Context?, private var listener: OnRemarkListener?, private val remark: String?,
                       private val position: Int) : BasePopupWindow<WindowPharmacyRemarkBinding, Nothing>(context), TextWatcher {

    init {
        // Shows "0/25" before any text exists; later updates come from onTextChanged once the
        // watcher below is attached.
        updateCounter()
        mBinding?.remarkEdit?.requestFocus()
        // The keyboard call is queued on the view for 100 ms later, so it runs after show has
        // displayed the popup.
        mBinding?.remarkEdit?.postDelayed({

            ViewUtil.showKeyboard(mBinding.remarkEdit)
        }, 100)
        mBinding?.remarkEdit?.addTextChangedListener(this)
        setThrottledClick(mBinding.cancel) {
            dismiss()
        }
        // The filter is installed before the prefill below, so setText also passes the old remark
        // through it and a 30-character remark is cut to 25.
        mBinding.remarkEdit.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(25))
        setThrottledClick(mBinding.complete) {
            val text: String? = mBinding?.remarkEdit?.text?.toString()
            if (text.isNullOrEmpty()) {
                showToastRes(R.string.place_input_remark)
                return@setThrottledClick
            }
            // The earlier isNullOrEmpty check guarantees text is non-null here. Because dismiss
            // follows, the listener always receives onRemarkSaved before onDismiss.
            listener?.onRemarkSaved(position, text!!)
            dismiss()
        }
        //清除
        setThrottledClick(mBinding.closeIcon) {
            mBinding?.remarkEdit?.setText("")
            // Resets the counter to 0/25 explicitly, on top of the update triggered by the text
            // change.
            updateCounter()
        }
        remark?.takeIf { it.isNotEmpty() }?.let {
            mBinding?.remarkEdit?.setText(it)
            try {
                // Caps the cursor at 25 to match the length filter, which has already shortened
                // any longer text.
                if (it.length > 25) {
                    mBinding?.remarkEdit?.setSelection(25)
                } else {
                    mBinding?.remarkEdit?.setSelection(it.length)
                }
            } catch (e: Exception) {
            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.window_pharmacy_remark
    }

    override fun getVariableId(): Int {
        return 0
    }

    override fun createViewModel(): Nothing? {
        return null
    }

    //如果Popup 窗口中有EditText ,需要在showAtLocation 之前设置
    @SuppressLint("WrongConstant")
    override fun showAtCenter() {
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED)
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Anchored to the bottom with no offset rather than centred, so with resize mode the sheet
        // stays above the keyboard.
        showAtLocation(contentView, Gravity.BOTTOM, 0, 0)
    }

    override fun updateWindowAttributes(attributes: WindowManager.LayoutParams) {
        super.updateWindowAttributes(attributes)
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
    }

    override fun dismiss() {
        listener?.onDismiss()
        ViewUtil.setVisible(mBinding?.contentLayout, false)
        ViewUtil.hideKeyboard(mBinding?.remarkEdit)
        // Clearing the listener means a second dismiss call will not notify it again.
        listener = null
        super.dismiss()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        updateCounter(s.length)
    }

    override fun afterTextChanged(s: Editable) {
    }

    // Shows "length/25", with the number part coloured
    private fun updateCounter(length: Int = 0) {
        // Only the digits are coloured: for length 12 the text is "12/25" and the span covers
        // indices 0 to 2.
        TextStyler.builder.setColorSpan(mBinding?.countText, "$length/25", -1, 0, length.toString().length, R.color.c_333333, -1)
    }

    interface OnRemarkListener{
        fun onRemarkSaved(position: Int, remark: String)
        fun onDismiss()
    }

    companion object {
        /**
         * With content left at null, nothing is prefilled and the field starts empty.
         */
        fun show(context: Context?, position: Int, content: String?=null, listener: OnRemarkListener?) {
            RemarkInputPopup(context, listener, content, position).showAtCenter()
        }
    }
}

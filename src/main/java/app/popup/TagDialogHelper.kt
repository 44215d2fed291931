/*
 * Shows a popup anchored to the bottom of the screen where the user types a short tag of up to 10
 * characters, optionally prefilled from an existing TagBean. The constructor wires up the views
 * and asks for the keyboard, and show() builds and displays the popup in one call. When a confirm
 * passes validation, the text and the original bean go to the callback, and then the popup
 * dismisses. Dismissal notifies the callback and then drops it, so later dismiss calls notify
 * nobody.
 */
package app.popup

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import app.popup5.BasePopupWindow
import app.date.Validator
import app.ui.setThrottledClick
import com.android.jxr.databinding.WindowTagBinding
import com.bean.TagBean
import com.myivf.myyx.R
import com.utils.ViewUtil

/**
 * 标签弹窗
 */
class TagDialogHelper(
    context: Context?, private var listener: TagDialogCallback?, private var tag: TagBean?
) :
    BasePopupWindow<WindowTagBinding, Nothing>(context), TextWatcher {

    init {
        setupViews()
    }

    private fun setupViews() {
        mBinding?.editText?.requestFocus()
        // Opens the soft keyboard 20 ms later rather than at once, after the line above has
        // requested focus.
        mBinding?.editText?.postDelayed({ showKeyboard() }, 20L)
        // Registered before the prefill below, so setting an existing tag name also updates the
        // counter through onTextChanged.
        mBinding?.editText?.addTextChangedListener(this)
        //关闭
        mBinding.cancel.setThrottledClick { dismiss() }

        //编辑框
        mBinding.editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(10))

        //确认
        mBinding.complete.setThrottledClick {
            val tag = mBinding?.editText?.text?.toString()
            // Checks run in order: empty input, then fewer than 2 characters, then
            // Validator.isChinese. For example, "a" fails the length check before the Chinese
            // check runs.
            when {
                tag.isNullOrEmpty() -> showToastRes(R.string.place_input_tag)
                tag.length < 2 -> showToastRes(R.string.custom_tag_min)
                !Validator.isChinese(tag) -> showToastText(getString(R.string.validator_chinese))
                else -> {
                    // The local tag shadows the property, so this.tag is the bean given at
                    // creation, which is null for a new tag. onConfirm runs before dismiss clears
                    // the listener.
                    listener?.onConfirm(tag, this.tag)
                    dismiss()
                }
            }
        }

        //清空
        mBinding.closeIcon.setThrottledClick {
            mBinding?.editText?.setText("")
            mBinding?.count?.text = "0/10"
        }
        // Prefills the field and puts the cursor at the end when an existing tag with a non-empty
        // name is being edited.
        if ((tag != null) && tag?.name?.isNotEmpty() == true) {
            mBinding?.editText?.setText(tag!!.name)
            mBinding?.editText?.setSelection(tag!!.name!!.length)
        }
    }

    private fun showKeyboard() {
        ViewUtil.showSoftInput(mBinding.editText)
    }

    // 从底部弹出
    @SuppressLint("WrongConstant")
    override fun showAtCenter() {
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED)
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        showAtLocation(contentView, Gravity.BOTTOM, 0, 0)
    }

    override fun updateWindowAttributes(attributes: WindowManager.LayoutParams) {
        super.updateWindowAttributes(attributes)
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * Calls onDismiss before clearing the listener, so only the first dismiss reaches the
     * callback.
     */
    override fun dismiss() {
        listener?.onDismiss()
        ViewUtil.setVisible(mBinding?.rootLayout, false)
        ViewUtil.hideSoftInput(mBinding?.editText)
        listener = null
        super.dismiss()
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Shows the current length against the 10-character filter; for example, "abc" shows 3/10.
        mBinding?.count?.text = "${s.length}/10"
    }

    override fun getLayoutId(): Int {
        return R.layout.window_tag
    }

    override fun afterTextChanged(s: Editable) {}

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun createViewModel(): Nothing? = null

    override fun getVariableId(): Int = 0

    companion object {
        fun show(context: Context?, listener: TagDialogCallback?, tag: TagBean? = null) {
            // Builds and displays the popup in one step; tag defaults to null when a new tag is
            // being created.
            TagDialogHelper(context, listener, tag).showAtCenter()
        }
    }


    interface TagDialogCallback {

        fun onConfirm(text: String?, tag: TagBean?)

        fun onDismiss()
    }
}

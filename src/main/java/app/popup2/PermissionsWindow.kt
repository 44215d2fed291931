/*
 * Shows a full-screen popup with a message and one accredit button, which calls the caller's
 * listener and then closes the window. Callers normally use the companion show, which builds the
 * window and calls showAtCenter. The constructor fills in the text and wires the button during
 * init. No view model or animation is used.
 */
package app.popup2

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.view.WindowManager
import app.popup5.BasePopupWindow
import app.ui.setThrottledClick
import com.android.jxr.databinding.WindowPermissionsBinding
import com.myivf.myyx.R

class PermissionsWindow(
    context: Context?, title: String? = null,
    onPermissionsListener: OnPermissionsListener?
) :
    BasePopupWindow<WindowPermissionsBinding, Nothing>(context) {
    /**
     * The Nothing type argument means no view model can exist, so null is the only possible
     * return.
     */
    override fun createViewModel(): Nothing? {
        return null
    }

    interface OnPermissionsListener {
        fun onAccredit()
    }

    private val onPermissionsListener: OnPermissionsListener?

    init {
        this.onPermissionsListener = onPermissionsListener
        // A null or empty title leaves the layout's own text in place.
        if (!TextUtils.isEmpty(title)) {
            binding!!.content.text = title
        }
        // The listener runs before dismiss, and a null listener just closes the window.
        binding!!.accredit.setThrottledClick {
            onPermissionsListener?.onAccredit()
            dismiss()
        }
    }

    override fun updateWindowAttributes(attrs: WindowManager.LayoutParams) {
        super.updateWindowAttributes(attrs)
        attrs.width = ViewGroup.LayoutParams.MATCH_PARENT
        attrs.height = ViewGroup.LayoutParams.MATCH_PARENT
        // With focus off, the window does not take key input even though it fills the screen.
        setFocusable(false)
    }

    override fun getVariableId(): Int {
        return 0
    }

    override fun getLayoutId(): Int {
        return R.layout.window_permissions
    }

    /**
     * Returning false makes the window appear and disappear without an animation.
     */
    override fun isAnimationEnabled(): Boolean {
        return false
    }

    companion object {
        fun show(
            context: Context?,
            title: String? = null,
            onPermissionsListener: OnPermissionsListener?
        ) {
            PermissionsWindow(context, title, onPermissionsListener).showAtCenter()
        }
    }
}

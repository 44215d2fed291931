/*
 * Shows a full-width, centred, non-animated popup with a hospital logo and a welcome line that
 * inserts the hospital name into a string resource. Everything is bound in init through the base
 * class binding, and the companion show builds the popup and displays it in one step.
 */
package app.popup3

import android.content.Context
import android.view.WindowManager
import android.widget.PopupWindow
import app.date.ImageLoader
import app.popup5.BasePopupWindow
import app.ui.setThrottledClick
import com.android.jxr.databinding.WindowSpashUserBinding
import com.myivf.myyx.R

class HospitalWelcomePopup(context: Context?,logoUrl:String?,hospital:String?,
                           private val dismissListener: PopupWindow.OnDismissListener?) : BasePopupWindow<WindowSpashUserBinding, Nothing>(context) {
    init {
        ImageLoader.load(mBinding?.logoImage,logoUrl)
        mBinding?.welcomeText?.run {
            text=  String.format(getStringRes(R.string.hospital_welcome),hospital)
        }
        mBinding?.closeIcon?.run {
            setThrottledClick(this){
                // The listener is never registered on the window itself, so it fires only when the
                // close icon is tapped, and it runs before the popup is dismissed.
                dismissListener?.onDismiss()
                dismiss()
            }
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.window_spash_user
    }

    override fun getVariableId(): Int {
        return 0
    }

    override fun createViewModel(): Nothing? {

        return null
    }

    override fun isAnimationEnabled(): Boolean {
        return false
    }

    override fun updateWindowAttributes(attributes: WindowManager.LayoutParams) {
        super.updateWindowAttributes(attributes)
        // Set after the super call so the full width overrides whatever the base class chose.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
    }

    companion object {
        fun show(context: Context?,logoUrl: String?, hospital: String?,listener:PopupWindow.OnDismissListener?=null) {
            HospitalWelcomePopup(context,logoUrl,hospital,listener).showAtCenter()

        }



    }
}

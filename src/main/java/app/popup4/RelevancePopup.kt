/*
 * Shows a full-screen, centered popup with an avatar and a formatted name line, and reports the
 * user's choice to a FoldItemListener. The companion's show builds the popup and centers it in one
 * call. The init block binds the views and wires three throttled buttons, and each one dismisses
 * the popup. Cancel reports 9 and OK reports 1 to the listener before dismissing, while the close
 * icon only dismisses.
 */
package app.popup4

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.WindowManager
import app.date.ImageLoader
import app.date.TextStyler
import app.popup5.BasePopupWindow
import app.ui.setThrottledClick
import com.android.jxr.databinding.WindowRelevanceBinding
import com.myivf.myyx.R
import listener.FoldItemListener

class RelevancePopup(
    context: Context?, private val avatarUrl: String?,
    private val name: String?, private val sex: Int?,
    private val listener: FoldItemListener
) :
    BasePopupWindow<WindowRelevanceBinding, Nothing>(context) {
    override fun getLayoutId() = R.layout.window_relevance
    override fun getVariableId() = 0

    companion object {
        fun show(
            context: Context?, avatarUrl: String?,
            name: String?, sex: Int?, listener: FoldItemListener
        ) {
            RelevancePopup(context, avatarUrl, name, sex, listener).showAtCenter()
        }
    }

    /**
     * There is no view model, and the variable id is 0, so no data-binding variable is set.
     */
    override fun createViewModel(): Nothing? {
        return null
    }

    override fun showAtCenter() {
        showAtLocation(contentView, Gravity.CENTER, 0, 0)
    }

    init {
        ImageLoader.loadDoctorAvatar(mBinding.avatarView, avatarUrl, sex)
        // When name is null, the elvis operator passes 1 instead of the name's length, so this
        // argument is never derived from a null value.
        TextStyler.styleText(
            mBinding.nameView,
            String.format(getStringRes(R.string.request_account), name),
            Color.WHITE, 0, name?.length ?: 1, Color.WHITE, 1
        )

        mBinding.closeIcon.setThrottledClick {
            dismiss()
        }
        mBinding.cancelBtn.setThrottledClick {
            listener.onItemClick(9)
            dismiss()
        }
        mBinding.okBtn.setThrottledClick {
            listener.onItemClick(1)
            dismiss()
        }
    }

    override fun isAnimationEnabled(): Boolean {
        return false
    }

    /**
     * Super runs first so that these MATCH_PARENT values override whatever the base class sets,
     * making the window fill the screen in both dimensions.
     */
    override fun updateWindowAttributes(p: WindowManager.LayoutParams) {
        super.updateWindowAttributes(p)
        p.width = WindowManager.LayoutParams.MATCH_PARENT
        p.height = WindowManager.LayoutParams.MATCH_PARENT
    }
}

/*
 * Shows a brief full-screen, undimmed notification with an image, a name and a time. The init
 * block fills in the views and arranges both ways of closing it. showAtCenter is overridden to
 * anchor the window at the top edge instead of the center, so show places it there.
 */
package app.popup

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import app.date.ImageLoader
import app.popup5.BasePopupWindow
import com.android.jxr.databinding.CustomNotifyBinding
import com.myivf.myyx.R

// Kotlin：通知弹窗，展示图片、名称和时间
class NotifyPopup(
    context: Context?,
    url: String,
    name: String,
    time: String,
) : BasePopupWindow<CustomNotifyBinding, Nothing>(context) {

    companion object {
        fun show(context: Context?, url: String, name: String, time: String) {
            NotifyPopup(context, url, name, time).showAtCenter()
        }
    }

    init {
        ImageLoader.load(mBinding.ivAvatar, url)
        mBinding.tvName.text = name
        mBinding.tvTime.text = time
        // 点一下或 3 秒后收起
        mBinding.root.setOnClickListener { dismiss() }
        postDelayedTask({ dismiss() }, 3000)
    }

    override fun getLayoutId(): Int = R.layout.custom_notify

    override fun getVariableId(): Int = 0

    override fun showAtCenter() {
        // Zero offsets at the top combined with MATCH_PARENT width and height make the window
        // cover the whole screen.
        showAtLocation(contentView, Gravity.TOP, 0, 0)
    }

    override fun updateWindowAttributes(attributes: WindowManager.LayoutParams) {
        super.updateWindowAttributes(attributes)
        // Both dimensions are set after the base attributes are applied, so they override whatever
        // size the base class chose.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun isDimEnabled(): Boolean = false

    override fun createViewModel(): Nothing? = null
}

/*
 * Shows a centered reminder popup with the current account's display name and avatar, plus an OK
 * button that closes it. The init block reads both values from AccountManager.instance, applies
 * styling to the name and loads the avatar. updateWindowAttributes then stretches the window to
 * fill the screen.
 */
package app.popup

import android.content.Context
import android.view.WindowManager
import app.account.AccountManager
import app.date.ImageLoader
import app.date.TextStyler
import app.popup5.BasePopupWindow
import app.ui.setThrottledClick
import com.android.jxr.databinding.WindowRemindBinding
import com.myivf.myyx.R

// Kotlin：温馨提示弹窗，展示当前账号信息并提供确认按钮
class RemindPopup(
    context: Context?
) : BasePopupWindow<WindowRemindBinding, Nothing>(context) {

    companion object {
        fun show(context: Context?) {
            RemindPopup(context).showAtCenter()
        }
    }

    override fun getLayoutId(): Int = R.layout.window_remind

    override fun getVariableId(): Int = 0

    override fun createViewModel(): Nothing? = null

    override fun isAnimationEnabled(): Boolean = false

    init {
        mBinding.okBtn.setThrottledClick {
            dismiss()
        }

        val accountHost = AccountManager
        val name = accountHost.instance.getDisplayName()
        // A null name leaves userName as it is. Otherwise the style spans the whole string; for a
        // five-character name, start is 0 and endExclusive is 5.
        if (name != null) {
            val len = name.length
            TextStyler.setStyledText(
                textView = mBinding.userName,
                content = name,
                fontSizeDp = 14,
                start = 0,
                endExclusive = len,
                oldColorResId = R.color.c_333333,
                fontResId = -1
            )
        }
        // The avatar loads whether or not a display name was found.
        ImageLoader.loadByGender(mBinding.ivAvatar, accountHost.instance.getAvatarUrl())
    }

    override fun updateWindowAttributes(attributes: WindowManager.LayoutParams) {
        super.updateWindowAttributes(attributes)
        // Both dimensions are set after the base call, so the window always fills the screen.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
    }
}

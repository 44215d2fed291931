/*
 * Drop-down menu of message-related actions whose visible section depends on the type given to
 * show. show stores the type in a companion field before it constructs the popup, and that value
 * is then used twice. It sets the window's gravity, and onViewCreated uses it to show the layout
 * group for type 0, 1 or 2. Each action except the test entry launches its screen and then
 * dismisses the menu, with clicks throttled through setThrottledClick.
 */
package app.popup

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import app.date.ScreenUtil
import navigation.Navigator
import app.popup5.BasePopupWindow
import app.ui.setThrottledClick
import com.android.jxr.common.ui.ScanActivity
import com.android.jxr.databinding.WindowMessageMenuBinding
import com.android.jxr.login.ui.AccountFragment
import com.android.jxr.message.ui.MassFragment
import com.android.jxr.message.ui.QRFragment
import com.android.jxr.message.ui.SearchFragment
import com.android.jxr.test.TestAct
import com.android.jxr.web.WebFragment
import com.myivf.myyx.R
import com.utils.ViewUtil

// Kotlin：消息相关更多菜单弹窗，根据场景显示不同操作入口
class MessageMenuPopup(context: Context?) :
    BasePopupWindow<WindowMessageMenuBinding, Nothing>(context) {

    companion object {
        /**
         * Lives in the companion, so it is shared by all instances; onViewCreated reads this field
         * rather than a constructor argument, which is why show must set it before creating the
         * popup.
         */
        private var menuType = 0

        fun show(context: Context?, type: Int = 0) {
            menuType = type
            val popup = MessageMenuPopup(context)
            popup.showWithGravity(menuType)
        }
    }

    override fun getLayoutId(): Int = R.layout.window_message_menu

    override fun getVariableId(): Int = 0

    override fun createViewModel(): Nothing? = null

    override fun isAnimationEnabled(): Boolean = false

    private fun showWithGravity(type: Int) {
        val gravity = if (type == 1) Gravity.START or Gravity.TOP else Gravity.END or Gravity.TOP
        // 类型 1 显示在左上角，其余显示在右上角
        val yOff = ScreenUtil.dp2px(context, 96f)
        // The menu is pushed 96dp down from the top edge and has no horizontal offset.
        showAtLocation(contentView, gravity, 0, yOff)
    }

    override fun updateWindowAttributes(attributes: WindowManager.LayoutParams) {
        super.updateWindowAttributes(attributes)
        // Runs after the base attributes are applied, so the width always ends up wrapping the
        // menu content.
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
    }

    override fun onViewCreated(view: View?) {
        mBinding.add.setThrottledClick {
            // The same search screen opens here with code 4 and with code 8 for account
            // association; the codes are passed through unchanged.
            SearchFragment.startFromMessage(context, 4)
            dismiss()
        }
        mBinding.doctorCard.setThrottledClick {
            QRFragment.launch(context, 2)
            dismiss()
        }
        mBinding.accountRelevance.setThrottledClick {
            SearchFragment.startFromMessage(context, 8)
            dismiss()
        }
        mBinding.qrCode.setThrottledClick {
            ScanActivity.start(context)
            dismiss()
        }
        mBinding.mass.setThrottledClick {
            Navigator.open(context, MassFragment::class.java)
            dismiss()
        }
        mBinding.cut.setThrottledClick {
            AccountFragment.launch(context)
            dismiss()
        }
        mBinding.userInfo.setThrottledClick {
            WebFragment.openPath(context, "/#/pages/my/personal/doctor?type=0")
            dismiss()
        }
        mBinding.medicalTrip.setThrottledClick {
            ScanActivity.start(context, 1)
            dismiss()
        }
        mBinding.useTopic.setThrottledClick {
            ScanActivity.start(context, 2)
            dismiss()
        }
        // 测试入口：设置了点击跳转，但始终隐藏
        mBinding.test.setThrottledClick {
            Navigator.open(context, TestAct::class.java)
        }
        ViewUtil.setVisible(mBinding.test, false)
        // Only the group matching menuType is shown. A value outside 0 to 2 hides all three
        // groups, while the gravity still falls back to top-right.
        ViewUtil.setVisible(mBinding.layoutTypeZero, menuType == 0)
        ViewUtil.setVisible(mBinding.layoutTypeOne, menuType == 1)
        ViewUtil.setVisible(mBinding.layoutTypeTwo, menuType == 2)
    }
}

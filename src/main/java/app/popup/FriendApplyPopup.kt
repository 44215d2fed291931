/*
 * Shows a centered popup for a friend request built from a DoctorUserBean. The init block fills in
 * the avatar and nickname, adds an optional description, and wires the two buttons. Each button
 * reports the item position pos to the FragmentCallback with an action code, 3 for accept and 4
 * for reject, and then closes the popup.
 */
package app.popup

import android.content.Context
import android.view.View
import callback.FragmentCallback
import app.date.ImageLoader
import app.popup5.BasePopupWindow
import com.android.jxr.databinding.WindowFriendApplyBinding
import com.bean.DoctorUserBean
import com.myivf.myyx.R

// Kotlin：好友申请弹窗，展示头像与昵称并触发同意/拒绝回调
class FriendApplyPopup(
    context: Context?,
    bean: DoctorUserBean,
    pos: Int,
    listener: FragmentCallback,
) : BasePopupWindow<WindowFriendApplyBinding, Nothing>(context) {

    companion object {
        fun show(context: Context?, bean: DoctorUserBean, pos: Int, listener: FragmentCallback) {
            FriendApplyPopup(context, bean, pos, listener).showAtCenter()
        }

        /**
         * The callback runs before dismiss, so the caller handles the accept while the popup is
         * still showing.
         */
        private fun acceptApply(listener: FragmentCallback, pos: Int, popup: FriendApplyPopup, v: View) {
            listener.onItemClick(pos, 3)
            popup.dismiss()
        }

        private fun rejectApply(listener: FragmentCallback, pos: Int, popup: FriendApplyPopup, v: View) {
            listener.onItemClick(pos, 4)
            popup.dismiss()
        }
    }

    override fun getLayoutId(): Int = R.layout.window_friend_apply

    override fun getVariableId(): Int = 0

    override fun createViewModel(): Nothing? = null

    init {
        ImageLoader.loadDoctorPhoto(mBinding.ivAvatar, bean.avatarUrl)
        mBinding.tvNickName.text = bean.nickName
        // The description is replaced only when firstInHospital equals 1; any other value keeps
        // whatever text tvDesc already has.
        if (bean.firstInHospital == 1) {
            mBinding.tvDesc.text = getString(R.string.invite_join_hospital)
        }
        mBinding.btnAccept.setOnClickListener { acceptApply(listener, pos, this@FriendApplyPopup, it) }
        mBinding.btnReject.setOnClickListener { rejectApply(listener, pos, this@FriendApplyPopup, it) }
    }
}

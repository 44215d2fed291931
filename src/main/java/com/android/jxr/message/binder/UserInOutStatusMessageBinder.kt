/*
 * Binds one UserStatusMessageBean into a status row showing avatar, name, in or out label and
 * time. A tap forwards the unsubscribe flag, user id and name to the SubscribeListener, which
 * makes the decision. Taps are throttled through setThrottledClick.
 */
package com.android.jxr.message.binder

import app.date.DateUtils
import app.date.ImageLoader
import app.listener.SubscribeListener
import app.ui.setThrottledClick
import com.android.jxr.R
import com.android.jxr.databinding.BinderUserStatusMessageBinding
import com.bean.UserStatusMessageBean
import com.common.base.BaseItemViewBinder

/**
 * 患者出入院消息的一行；点一下交给页面（已注销的只提示，否则进聊天）
 */
class UserInOutStatusMessageBinder(private val listener: SubscribeListener) :
    BaseItemViewBinder<UserStatusMessageBean, BinderUserStatusMessageBinding>() {

    override fun getLayoutResId(): Int = R.layout.binder_user_status_message

    override fun getVariableId(): Int = 0

    override fun onItemBound(adapterPosition: Int, layoutPosition: Int, d: UserStatusMessageBean, mBind: BinderUserStatusMessageBinding) {
        ImageLoader.loadUserIcon(mBind.userHeadView, d.avatarUrl, d.sex)
        mBind.userName.text = d.userName
        // Only medicalStatus 1 gets the admitted label; any other value, including 0 or unknown
        // codes, shows the discharged one.
        mBind.statusText.setText(if (d.medicalStatus == 1) R.string.msg_status_in else R.string.msg_status_out)
        // A time of 0 or less leaves the field blank instead of formatting the epoch.
        mBind.timeText.text = if (d.time > 0) DateUtils.formatShortTimeOrDate(d.time) else ""
        mBind.root.setThrottledClick {
            listener.onSubscriptionChanged(d.isUnsubscribe, d.userId, d.userName)
        }
    }
}

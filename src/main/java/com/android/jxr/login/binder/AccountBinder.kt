/*
 * Binds one DoctorUserBean row of the account list. It loads the avatar with a placeholder and
 * sets up two throttled clicks. The remove button reports to the FragmentCallback. Tapping the row
 * marks it as logging in and reports only the position to the FoldItemListener.
 */
package com.android.jxr.login.binder

import app.date.ImageLoader
import app.ui.setThrottledClick
import com.android.jxr.R
import com.android.jxr.databinding.BinderAccountBinding
import com.bean.DoctorUserBean
import com.common.base.BaseItemViewBinder
import listener.FoldItemListener
import callback.FragmentCallback

/**
 * 描述: 账号列表
 */
class AccountBinder(private val listener: FragmentCallback, private val clickListener: FoldItemListener) : BaseItemViewBinder<DoctorUserBean, BinderAccountBinding>() {
    override fun getLayoutResId(): Int {
        return R.layout.binder_account
    }

    override fun getVariableId(): Int {
        return 7
    }

    override fun onItemBound(adapterPosition: Int, layoutPosition: Int, d: DoctorUserBean, mBind: BinderAccountBinding) {
        mBind.removeView.setThrottledClick {
            // Passes the layout position and the whole bean; AccountFragment.onItemClick removes that
            // index and casts the payload to DoctorUserBean.
            listener.onItemClick(layoutPosition, d)
        }
        // The status text and colour change before the listener is called, so the row shows the
        // login label as soon as it is tapped.
        mBind.parentView.setThrottledClick{
            mBind.statusView.setText(R.string.account_login)
            mBind.statusView.setTextColorRes(R.color.c_333333)
            clickListener.onItemClick(layoutPosition)
        }
        ImageLoader.loadWithPlaceholder(mBind.avatarView, d.avatarUrl, R.mipmap.default_doctor_icon_female)
    }


}

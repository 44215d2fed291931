/*
 * Binds one AccountMsgBean row and makes the whole row a throttled click target. A tap first
 * relabels the profession text as the login label. It then passes only the layout position to the
 * FoldItemListener, which reads the item back from the list.
 */
package com.android.jxr.login.binder

import app.date.ImageLoader
import app.ui.setThrottledClick
import com.android.jxr.R
import com.android.jxr.databinding.BinderAccountMsgBinding
import com.bean.AccountMsgBean
import com.common.base.BaseItemViewBinder
import listener.FoldItemListener

/**
 * 描述: 账号列表
 */
class AccountMsgBinder(private val clickListener: FoldItemListener) : BaseItemViewBinder<AccountMsgBean, BinderAccountMsgBinding>() {
    override fun getLayoutResId(): Int {
        return R.layout.binder_account_msg
    }

    override fun getVariableId(): Int {
        return 2
    }

    override fun onItemBound(adapterPosition: Int, layoutPosition: Int, d: AccountMsgBean, mBind: BinderAccountMsgBinding) {
        ImageLoader.loadWithPlaceholder(mBind.userHead, d.avatarUrl, R.mipmap.default_doctor_icon_female)
        mBind.root.setThrottledClick {
            mBind.professionalView.setText(R.string.account_login)
            mBind.professionalView.setTextColorRes(R.color.c_333333)
            clickListener.onItemClick(layoutPosition)
        }
    }
}

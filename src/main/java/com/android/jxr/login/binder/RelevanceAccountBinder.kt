/*
 * Binds one RelevanceAccountBean row of linked accounts: the avatar is chosen by gender, the name
 * is styled, and a state control reflects applyStatus. Statuses 0 and 1 show the clickable button;
 * any other status shows a plain label instead. Clicking at status 1 asks whether to cancel,
 * status 7 ignores clicks, and other statuses open RelevancePopup. Every result goes back through
 * FragmentCallback.onItemClick with the applyId as payload.
 */
package com.android.jxr.login.binder

import app.date.ImageLoader
import app.date.TextStyler
import app.account.DialogHelper
import app.popup4.RelevancePopup
import app.ui.setThrottledClick
import com.android.jxr.R
import com.android.jxr.databinding.BinderRelevanceAccountBinding
import com.bean.RelevanceAccountBean
import com.common.base.BaseItemViewBinder
import com.utils.ViewUtil
import callback.FragmentCallback

/**
 * 描述: 关联账号列表
 */
class RelevanceAccountBinder(private val listener: FragmentCallback) : BaseItemViewBinder<RelevanceAccountBean, BinderRelevanceAccountBinding>() {
    override fun getLayoutResId(): Int {
        return R.layout.binder_relevance_account
    }

    override fun getVariableId(): Int {
        return 0
    }

    override fun onItemBound(adapterPosition: Int, layoutPosition: Int, d: RelevanceAccountBean, mBind: BinderRelevanceAccountBinding) {
        ImageLoader.loadDoctorAvatar(mBind.avatarView, d.avatarUrl, d.sex)
        // end is the nick name's length, or 1 when nickName is null. It is passed to TextStyler as
        // the range end, with start 0.
        var end: Int = d.nickName?.length?:1
        TextStyler.builder.applyStyle(mBind.nameView, d.name(), 16, 0, end, R.color.c_333333, 1)
        mBind.stateView.setThrottledClick {
            if (d.applyStatus == 7) return@setThrottledClick
            if (d.applyStatus == 1) {//申请中
                DialogHelper.getInstance().showConfirmDialog(context, "是否取消关联\n取消后需要重新申请", object : DialogHelper.DialogCallback {
                    override fun onConfirm() {
                        //取消申请
                        listener.onItemClick(-2, d.applyId)
                    }

                    override fun onCancel() {

                    }

                })
                return@setThrottledClick
            }
            RelevancePopup.show(context, d.avatarUrl, d.nickName, d.sex
            ) { position ->
                listener.onItemClick(position, d.applyId)
            }


        }

        // The two visibility rules are exact complements, so exactly one of the label and the
        // button is visible for any status.
        ViewUtil.setVisible(mBind.stateLabel, d.applyStatus != 0 && d.applyStatus != 1)
        ViewUtil.setVisible(mBind.stateView, d.applyStatus == 0 || d.applyStatus == 1)
        if (d.applyStatus == 1) {//申请中
            mBind.stateView.setTextColorRes(R.color.c_ec2c64)
            mBind.stateView.setBackgroundResource(R.drawable.shape_relevance_hollow)
        } else {
            mBind.stateView.setTextColorRes(R.color.white)
            mBind.stateView.setBackgroundResource(R.drawable.shape_relevance)
        }

        mBind.stateView.setText(d.stateText())
        mBind.stateLabel.setText(d.stateText())
    }


}

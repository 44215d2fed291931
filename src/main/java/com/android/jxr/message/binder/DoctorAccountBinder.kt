package com.android.jxr.message.binder

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import app.account.DialogHelper
import app.date.ImageLoader
import app.date.TextStyler
import app.listener.DoctorListener
import app.ui.setThrottledClick
import com.android.jxr.R
import com.android.jxr.databinding.BinderAccountDoctorBinding
import com.bean.AccountDoctorBean
import com.common.base.BaseItemViewBinder
import com.utils.ViewUtil

/**
 * Row in the account-switch list; the first position is treated as the current account.
 */
class DoctorAccountBinder(private val lis: DoctorListener) : BaseItemViewBinder<AccountDoctorBean, BinderAccountDoctorBinding>() {

    override fun getLayoutResId(): Int {
        return R.layout.binder_account_doctor
    }

    override fun getVariableId(): Int {
        return 0
    }

    override fun onItemBound(adapterPosition: Int, layoutPosition: Int, bean: AccountDoctorBean, mBind: BinderAccountDoctorBinding) {
        ImageLoader.load(mBind.avatarView, bean.getAvatarUrl())
        val messageCount = bean.getMessageCount()
        // An unread count hides the online marker decision: the marker is only updated when there
        // are no messages.
        ViewUtil.setVisible(mBind.messageCountView, messageCount > 0)
        if (messageCount > 0) {
            // Counts above 99 are capped at 99 to fit the badge.
            mBind.messageCountView.text = (if (messageCount > 99) 99 else messageCount).toString()
        } else {
            ViewUtil.setVisible(mBind.onlineView, bean.getOnLine() == 1)
        }
        ViewUtil.setVisible(mBind.mainAccountView, bean.getHasMainAccount() == 0)
        // Styling spans the name length; a null name uses a span of 1.
        TextStyler.setStyledText(mBind.userName, bean.name(), Color.WHITE, 0, bean.getName()?.length ?: 1, R.color.black, Typeface.BOLD)
        // Position 0 only reports whether switching is blocked; other rows report status 24, 30 or
        // apply status 7.
        if (adapterPosition == 0) {
            if (bean.getAllowChangeAccount() == 1) {
                mBind.statusText.visibility = View.VISIBLE
                mBind.statusText.text = getString(R.string.switch_account_error_1)
            } else {
                mBind.statusText.visibility = View.GONE
            }
        } else {
            mBind.statusText.visibility = View.VISIBLE
            when {
                bean.getStatus() == 24 -> mBind.statusText.text = getString(R.string.switch_account_error_2)
                bean.getStatus() == 30 -> mBind.statusText.text = getString(R.string.switch_account_error_3)
                bean.getApplyStatus() == 7 -> mBind.statusText.text = getString(R.string.switch_account_error_4)
                else -> mBind.statusText.visibility = View.GONE
            }
        }
        mBind.root.setThrottledClick {
            // Same blocking conditions as the status text: these rows ignore taps.
            if (bean.getAllowChangeAccount() == 1
                || bean.getStatus() == 24
                || bean.getStatus() == 30
            ) {
                return@setThrottledClick
            }
            if (bean.getApplyStatus() == 7) {
                // Apply status 7 needs confirmation first; cancelling does nothing.
                DialogHelper.getInstance().showConfirmDialog(context, "", getString(R.string.switch_account_error_4), getString(R.string.ok), getString(R.string.switch_account_error_5), object : DialogHelper.DialogCallback {

                    override fun onConfirm() {
                        lis.onDoctorSelected(adapterPosition, bean)
                    }

                    override fun onCancel() {

                    }
                })
            } else {
                // Rows with no blocking status go straight to the removal callback.
                lis.onDoctorRemoved(adapterPosition, bean)
            }
        }
    }
}

/*
 * A consent dialog with cancel disabled, so back presses and outside taps do not close it and only
 * its two buttons can. The agree path runs in a fixed order: flag, initialisation, dismiss,
 * callback. The disagree path dismisses, then finishes the host only when the context is an
 * Activity.
 */
package com.android.jxr.login.window

import android.app.Activity
import android.content.Context
import app.account.AccountManager
import com.BaseApplication
import com.android.jxr.R
import com.android.jxr.common.base.BaseCommonDialog
import com.android.jxr.databinding.WindowPrivacyBinding

/**
 * 首次启动的用户协议与隐私政策：同意后记下已读、完成应用初始化再回调 onAgree；不同意则退出。
 */
class PrivacyWindow private constructor(context: Context, listener: Listener) :
    BaseCommonDialog<WindowPrivacyBinding, Nothing>(context) {

    interface Listener {
        fun onAgree()
    }

    init {
        disableCancel()
        mBinding.agreeBtn.setOnClickListener {
            AccountManager.instance.markReadPrivacy()
            (context.applicationContext as? BaseApplication)?.initApp()
            dismiss()
            listener.onAgree()
        }
        mBinding.disagreeBtn.setOnClickListener {
            dismiss()
            (context as? Activity)?.finish()
        }
    }

    override fun getLayoutId() = R.layout.window_privacy

    override fun getVariableId() = 0

    override fun createViewModel(): Nothing? = null

    companion object {
        fun show(context: Context?, listener: Listener) {
            // The !! assertion throws NullPointerException on a null context.
            PrivacyWindow(context!!, listener).show()
        }
    }
}

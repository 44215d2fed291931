/*
 * Builds the whole update prompt in its init block from constructor arguments. That covers the
 * version label, a note list split line by line into a RecyclerView, and a confirm button that
 * sends the download link to whatever handles ACTION_VIEW. Forced mode hides the close icon and
 * disables cancel. Optional mode bumps a stored prompt counter in AccountManager every time the
 * dialog is constructed and reports dismissal through the listener.
 */
package com.android.jxr.login.window

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.MultiTypeAdapter
import app.account.AccountManager
import app.config.ApiEndpoints
import com.android.jxr.R
import com.android.jxr.common.base.BaseCommonDialog
import com.android.jxr.databinding.ItemUpdateBinding
import com.android.jxr.databinding.WindowUpdateBinding
import com.bean.UpdateBean
import com.common.base.BaseItemViewBinder
import com.utils.ViewUtil

/**
 * 新版本提示：版本号与逐条的更新说明，“立即更新”在浏览器中打开安装包（OSS 上的 url）。强制更新不能关闭；
 * 可选更新每次提示都记下次数与时间（updateCount），关闭后回调 onDismiss。
 */
class UpdateWindow private constructor(
    activity: Activity, isForce: Boolean, notes: String?, version: String?, url: String?, listener: Listener
) : BaseCommonDialog<WindowUpdateBinding, Nothing>(activity) {

    interface Listener {
        fun onConfirm()
        fun onDismiss()
    }

    init {
        // A null version renders as "Vnull", because Kotlin string templates print null literally.
        mBinding.versionText.text = "V$version"
        mBinding.recyclerView.layoutManager = LinearLayoutManager(activity)
        mBinding.recyclerView.adapter = MultiTypeAdapter().apply {
            register(String::class.java, NoteBinder())
            // Splits on newlines and drops blank lines: "a\n\nb" gives two rows, and null notes
            // give an empty list.
            items = notes?.split("\n")?.filter { it.isNotBlank() } ?: emptyList<String>()
        }
        mBinding.confirmBtn.setOnClickListener {
            listener.onConfirm()
            // The link is the OSS base URL, a slash, then url. onConfirm fires before the intent,
            // and the dialog itself is not dismissed here.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(ApiEndpoints.getOssUrl() + "/" + url)))
        }
        if (isForce) {
            disableCancel()
            ViewUtil.setVisible(mBinding.closeIcon, false)
        } else {
            // Read-modify-write of the stored counter: with no UpdateBean yet, count is 0, so the
            // first optional prompt stores count 1 with the current time in milliseconds.
            val count = AccountManager.instance.getUpdateCount()?.count ?: 0
            AccountManager.instance.setUpdateCount(UpdateBean(count + 1, System.currentTimeMillis()))
            mBinding.closeIcon.setOnClickListener { dismiss() }
            // onDismiss is wired only for optional updates; a forced dialog has no dismiss path
            // through its own controls.
            setOnDismissListener { listener.onDismiss() }
        }
    }

    /**
     * Binds each note string into one item_update row.
     */
    private class NoteBinder : BaseItemViewBinder<String, ItemUpdateBinding>() {
        override fun getLayoutResId() = R.layout.item_update

        override fun getVariableId() = 0

        override fun onItemBound(adapterPosition: Int, layoutPosition: Int, note: String, mBind: ItemUpdateBinding) {
            mBind.contentText.text = note
        }
    }

    override fun getLayoutId() = R.layout.window_update

    override fun getVariableId() = 0

    override fun createViewModel(): Nothing? = null

    companion object {
        fun show(activity: Activity?, isForce: Boolean, notes: String?, version: String?, url: String?, listener: Listener) {
            // The !! assertion throws NullPointerException on a null Activity.
            UpdateWindow(activity!!, isForce, notes, version, url, listener).show()
        }
    }
}

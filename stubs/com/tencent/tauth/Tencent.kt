// Stand-in for the QQ open SDK (com.tencent.tauth): QQ is another app on the device, so the run plays it and says how a share ends.
package com.tencent.tauth

import android.app.Activity
import android.content.Context
import android.os.Bundle

interface IUiListener {
    fun onComplete(response: Any?)
    fun onError(error: UiError?)
    fun onCancel()
    fun onWarning(code: Int)
}

class UiError(val errorCode: Int, val errorMessage: String?, val errorDetail: String?) {
    override fun toString() = "UiError(code=$errorCode, msg=$errorMessage, detail=$errorDetail)"
}

/**
 * QQ counts as installed when the package manager knows [QQ_PACKAGE]. A share hands QQ the
 * request and waits: the run plays QQ through [shares] (every request handed over) and
 * [finishShare] / [cancelShare] / [failShare], which answer the listener of the latest request.
 */
class Tencent private constructor() {

    fun isQQInstalled(context: Context?): Boolean =
        runCatching { context!!.packageManager.getPackageInfo(QQ_PACKAGE, 0) }.isSuccess

    fun shareToQQ(activity: Activity, params: Bundle, listener: IUiListener?) {
        shares.add(params)
        // Here the listener is answered only through finishShare, cancelShare or failShare. The
        // real SDK answers it when the activity passes QQ's result to
        // Tencent.onActivityResultData.
        pending = listener
    }

    companion object {
        const val QQ_PACKAGE = "com.tencent.mobileqq"
        @JvmStatic val shares = ArrayList<Bundle>()
        private var pending: IUiListener? = null

        @JvmStatic fun createInstance(appId: String, context: Context): Tencent = Tencent()

        @JvmStatic fun finishShare(response: Any?) = pending.also { pending = null }?.onComplete(response)
        @JvmStatic fun cancelShare() = pending.also { pending = null }?.onCancel()
        @JvmStatic fun failShare(error: UiError) = pending.also { pending = null }?.onError(error)
    }
}

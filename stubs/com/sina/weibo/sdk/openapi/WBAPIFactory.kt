// Stand-in for the Weibo SDK's share API (the real SDK needs ARM-only native libraries, so it cannot load on the JVM): Weibo is another app on the device.
package com.sina.weibo.sdk.openapi

import android.app.Activity
import android.content.Context
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.auth.AuthInfo

/** Weibo counts as installed when the package manager knows [WBAPIFactory.WEIBO_PACKAGE]; a share hands Weibo the message. */
interface IWBAPI {
    val isWBAppInstalled: Boolean
    fun registerApp(context: Context, authInfo: AuthInfo)
    fun setLoggerEnable(enable: Boolean)
    fun shareMessage(activity: Activity, message: WeiboMultiMessage, isOnlyClient: Boolean)
}

object WBAPIFactory {
    const val WEIBO_PACKAGE = "com.sina.weibo"

    /** Every message handed to Weibo, oldest first. */
    @JvmStatic val shares = ArrayList<WeiboMultiMessage>()

    @JvmStatic fun createWBAPI(context: Context): IWBAPI = object : IWBAPI {
        private var authInfo: AuthInfo? = null

        override val isWBAppInstalled: Boolean
            get() = runCatching { context.packageManager.getPackageInfo(WEIBO_PACKAGE, 0) }.isSuccess

        override fun registerApp(context: Context, authInfo: AuthInfo) { this.authInfo = authInfo }

        // Logging is never switched on in this stub, unlike the Weibo SDK, where true turns on the
        // SDK's log output.
        override fun setLoggerEnable(enable: Boolean) {}

        /** Without Weibo, a client-only share goes nowhere. */
        override fun shareMessage(activity: Activity, message: WeiboMultiMessage, isOnlyClient: Boolean) {
            if (authInfo != null && (isWBAppInstalled || !isOnlyClient)) shares.add(message)
        }
    }
}

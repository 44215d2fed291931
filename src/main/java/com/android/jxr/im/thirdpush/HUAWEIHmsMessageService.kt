package com.android.jxr.im.thirdpush

import android.content.Context
import android.net.Uri
import android.os.Bundle
import app.date.DeviceUtils
import app.date.Logger

/**
 * Huawei push side of the app. The unread count is shown as the launcher icon's badge, which a
 * Huawei launcher takes through its badge provider; other launchers have none.
 */
object HUAWEIHmsMessageService {
    private const val TAG = "HUAWEIHmsMessageService"

    fun updateBadge(context: Context, count: Int) {
        if (!DeviceUtils.isHuawei()) return
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component ?: return
        val extra = Bundle()
        extra.putString("package", context.packageName)
        extra.putString("class", launcher.className)
        extra.putInt("badgenumber", count)
        try {
            context.contentResolver.call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, extra)
        } catch (e: Exception) {
            Logger.error(TAG, "updateBadge failed: $e")
        }
    }
}

/*
 * Sets up the app process. onCreate stamps a start time and attaches the application to
 * AppContextHolder. Once the user agreement is accepted, it also runs initApp and logs the elapsed
 * milliseconds. initApp starts network monitoring and stores a large-screen flag in the companion
 * object for other code to read.
 */
package com

import android.app.Application
import android.graphics.Typeface
import app.date.AgreementChecker
import app.date.AppContextHolder
import app.date.Logger
import app.date.DeviceUtils
import com.network.NetworkMonitor

open class BaseApplication : Application() {


    override fun onCreate() {
        super.onCreate()
        // Stamped before attaching, so the logged duration covers both the attach and initApp.
        startTime = System.currentTimeMillis()
        AppContextHolder.instance.attach(this)
        // Initialization and the timing log run only after the user agreement is accepted;
        // otherwise onCreate only records startTime and attaches the context holder.
        if (AgreementChecker.isAgreed(this)) {
            initApp()

            val endTime = System.currentTimeMillis()
            Logger.log(className, "主进程检测消耗时间：" + (endTime - startTime) + "毫秒")
        }

    }

    fun initApp() {
        Logger.d(DeviceUtils.isBlacklistedAndroidIdA())

        // 网络监控
        NetworkMonitor.getInstance().startMonitor(this)

        // 屏幕适配
        isLargeScreen = (resources.configuration.screenLayout and 15) >= 3

        Logger.e("$className---->>$isLargeScreen")
    }

    companion object {
        // 全局字体
        var primaryTypeface: Typeface? = null
        var secondaryTypeface: Typeface? = null
        var tertiaryTypeface: Typeface? = null
        var quaternaryTypeface: Typeface? = null

        var isLargeScreen: Boolean = false

        // 主进程启动开始时间
        var startTime: Long = 0
    }

    private var className: String = javaClass.simpleName
}

/*
 * Holds the application Context in a static lateinit field set by attach; reading context before
 * attach throws UninitializedPropertyAccessException.
 */
package app.date

import android.app.Application
import android.content.Context

/**
 * 持有 Application 的 Context，供没有 Context 的地方使用；Application.onCreate 中 attach。
 */
class AppContextHolder private constructor() {

    fun attach(app: Application) {
        context = app
    }

    companion object {
        val instance: AppContextHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AppContextHolder() }

        @JvmStatic
        lateinit var context: Context
    }
}

/*
 * Reaches a Toast's internal Handler through two reflective reads, Toast.mTN and then its
 * mHandler. It hands that Handler to SafeHandler.wrap with the caller's listener, and one lazily
 * created shared instance serves all callers.
 */
package app.handler

import android.os.Handler
import android.widget.Toast

/**
 * Toast 内部 Handler 的异常保护（Android 7.1 上 Toast 显示时窗口已失效会抛 BadTokenException）。
 */
class ToastHandler private constructor() {

    fun setErrorListener(toast: Toast, listener: SafeHandler.ErrorCallback) {
        val tn = Toast::class.java.getDeclaredField("mTN").apply { isAccessible = true }.get(toast)
        val handler = tn.javaClass.getDeclaredField("mHandler").apply { isAccessible = true }.get(tn) as Handler
        SafeHandler.wrap(handler, listener)
    }

    companion object {
        val instance: ToastHandler by lazy { ToastHandler() }
    }
}

/*
 * Uses reflection to replace a Handler's private mCallback field with a SafeHandlerCallback. That
 * callback wraps both the previous callback and the given error callback.
 */
package app.handler

import android.os.Handler

/**
 * 给 Handler 装上 SafeHandlerCallback，处理消息时抛出的异常交给 ErrorCallback，不再让线程崩溃。
 */
object SafeHandler {
    fun interface ErrorCallback {
        fun onError(error: Throwable)
    }

    fun wrap(handler: Handler, errorCallback: ErrorCallback?) {
        val field = Handler::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
        field.set(handler, SafeHandlerCallback(handler, field.get(handler) as Handler.Callback?, errorCallback))
    }
}

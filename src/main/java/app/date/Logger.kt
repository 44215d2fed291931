/*
 * Forwards to android.util.Log. The many methods are aliases at the verbose, debug, info, warn and
 * error levels, and the forms without a tag use the fixed TAG.
 */
package app.date

import android.util.Log

/**
 * 日志工具，统一输出到 android.util.Log；不带 tag 的方法使用默认 tag。
 */
object Logger {
    private const val TAG = "jxr"

    /**
     * Returns the object itself, for callers that go through an instance accessor.
     */
    val instance: Logger
        get() = this

    /**
     * msg.toString() turns null into the text null, so Log always receives a message.
     */
    fun verbose(msg: String?) { Log.v(TAG, msg.toString()) }
    fun logVerbose(tag: String?, msg: String?) { Log.v(tag, msg.toString()) }

    fun debug(tag: String?, msg: String?) { Log.d(tag, msg.toString()) }
    fun logDebug(tag: String?, msg: String?) { debug(tag, msg) }
    fun d(msg: Any?) { Log.d(TAG, msg.toString()) }

    fun info(tag: String?, message: String?) { Log.i(tag, message.toString()) }
    fun logInfo(msg: String?) { Log.i(TAG, msg.toString()) }
    fun logInfo(tag: String?, msg: String?) { info(tag, msg) }
    fun log(msg: String?) { Log.i(TAG, msg.toString()) }
    fun log(tag: String?, msg: String?) { info(tag, msg) }
    fun logTag(tag: String?, msg: String?) { info(tag, msg) }
    fun logWithTag(tag: String?, msg: String?) { info(tag, msg) }
    fun printWithTag(tag: String?, msg: String?) { info(tag, msg) }
    fun write(tag: String?, msg: String?) { info(tag, msg) }

    /**
     * 打印请求/响应内容，show 为 false 时不输出。
     */
    fun logJson(tag: String?, msg: String?, show: Boolean) {
        // Output goes out at debug level.
        if (show) debug(tag, msg)
    }

    fun warn(tag: String?, msg: String?) { Log.w(tag, msg.toString()) }
    fun warning(tag: String?, msg: String?) { warn(tag, msg) }

    fun e(msg: Any?) { Log.e(TAG, msg.toString()) }
    fun error(msg: String?) { Log.e(TAG, msg.toString()) }
    fun error(tag: String?, message: String?) { Log.e(tag, message.toString()) }
    fun logError(msg: String?) { error(msg) }
}

/*
 * Wraps a `Handler.Callback` or a `Handler` so that a Throwable raised while handling a message
 * goes to `errorCallback`, or to the log, instead of propagating.
 */
package app.handler

import android.os.Handler
import android.os.Message
import app.date.Logger

class SafeHandlerCallback(
    private val targetHandler: Handler?,
    private val targetCallback: Handler.Callback?,
    private val errorCallback: SafeHandler.ErrorCallback?
) :
    Handler.Callback {
    /**
     * The callback takes priority over the handler. On the handler path, or after an error, the
     * message is reported as handled.
     */
    override fun handleMessage(msg: Message): Boolean {
        try {
            if (targetCallback != null) {
                return targetCallback.handleMessage(msg)
            } else {
                targetHandler?.handleMessage(msg)
            }
        } catch (t: Throwable) {
            if (errorCallback != null) {
                errorCallback.onError(t)
            } else {
                Logger.e(t.toString())
            }
        }
        return true
    }

}

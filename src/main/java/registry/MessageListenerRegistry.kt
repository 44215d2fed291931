/*
 * Keeps a process-wide list of MessageListener objects without duplicates and calls each one from
 * onForceOffline. register is separate: it only logs the IM user out and maps the SDK callback
 * onto ImLoginCallback.
 */
package registry

import callback.ImLoginCallback
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import message.MessageListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 即时通讯账号通知的监听者名单：强制下线时逐个通知（ChatManager.init 接到 IM 的下线通知后调用 onForceOffline）。
 */
object MessageListenerRegistry {
    /**
     * Copy-on-write, so a listener can remove itself inside onForceOffline without breaking the
     * loop.
     */
    private val listeners = CopyOnWriteArrayList<MessageListener>()

    @JvmStatic
    fun addListener(listener: MessageListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    @JvmStatic
    fun removeListener(listener: MessageListener) {
        listeners.remove(listener)
    }

    /**
     * 只留下这一个监听者；null 清空名单
     */
    @JvmStatic
    fun setListener(listener: MessageListener?) {
        listeners.clear()
        if (listener != null) listeners.add(listener)
    }

    @JvmStatic
    fun onForceOffline() {
        for (listener in listeners) listener.onForceOffline()
    }

    /**
     * 换账号前先退出当前 IM 账号，退出后回调 callback
     */
    @JvmStatic
    fun register(callback: ImLoginCallback) {
        V2TIMManager.getInstance().logout(object : V2TIMCallback {
            override fun onSuccess() {
                callback.onSuccess(null)
            }

            override fun onError(code: Int, desc: String?) {
                // Errors are passed on with the fixed tag "im" and the SDK's code and description.
                callback.onError("im", code, desc)
            }
        })
    }
}

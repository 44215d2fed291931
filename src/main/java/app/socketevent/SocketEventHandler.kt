/*
 * Connects the socket layer to the app: a connection posts OnMsgEvent(0) on EventBus, and each
 * text frame is parsed into SocketResponseBean before reaching the SocketListener.
 */
package app.socketevent

import app.event.EventBus
import app.socket.SocketResponseHandler
import com.bean.SocketResponseBean
import com.event.OnMsgEvent
import com.google.gson.Gson
import socket.SocketListener

/**
 * 长连接数据处理：连上后发 OnMsgEvent(0) 让消息页挂上监听；每条推送解析成 SocketResponseBean 交出去
 * （说明为它的 message），解析不了的文字原样作为说明交出去
 */
class SocketEventHandler : SocketResponseHandler() {

    override fun onConnected(delivery: SocketListener) {
        EventBus.instance.post(OnMsgEvent(0, null, null))
    }

    override fun onMessage(message: String, delivery: SocketListener) {
        // Gson reports malformed JSON with RuntimeException subclasses, which are caught here. An
        // empty string parses to null, so it also takes the raw-text path.
        val bean = try {
            Gson().fromJson(message, SocketResponseBean::class.java)
        } catch (e: RuntimeException) {
            null
        }
        if (bean != null) delivery.onMessage(bean.message, bean) else delivery.onMessage(message, message)
    }
}

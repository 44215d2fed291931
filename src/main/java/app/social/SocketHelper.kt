/*
 * Keeps one socket connection for the signed-in doctor and shares it through a lazily created
 * singleton. connect builds the options, registers the socket in SocketFactory under a fixed key
 * and starts it; incoming data goes to a SocketEventHandler. disconnect removes the socket from
 * the factory under the same key, then disconnects and destroys it.
 */
package app.social

import app.account.AccountManager
import app.config.ApiEndpoints
import app.date.Logger
import app.socket.SocketClient
import app.socket.SocketFactory
import app.socket.SocketOptions
import app.socketevent.SocketEventHandler
import kotlin.LazyThreadSafetyMode

class SocketHelper {
    private var socket: SocketClient? = null

    /**
     * 断开
     */
    fun disconnect() {
        // Does nothing if connect never ran; the field keeps its value after teardown.
        if (socket != null) {
            SocketFactory.removeSocket("398ru5923632069294658")
            socket?.disconnect()
            socket?.destroy()
        }
    }

    /**
     * 连接
     */
    fun connect() {
        val options = SocketOptions()
        val url = ApiEndpoints.getWebSocketUrl()
        val user = AccountManager.instance.getDoctorUser()
        // Each doctor gets its own URL: the endpoint with the user's id appended.
        options.setConnectUrl(url+user?.id)
        options.setConnectTimeout(30000)
        options.setConnectionLostTimeout(10)
        options.setReconnectFrequency(60)
        options.setResponseHandler(SocketEventHandler())
        options.setProcessDataOnBackground(true)
        options.setReconnectWithNetworkChanged(true)
        // This is the same key disconnect removes; changing one without the other leaves the
        // socket registered in the factory.
        socket = SocketFactory.initSocket("398ru5923632069294658", options)
        socket?.start()
        Logger.log("manager启动连接")
    }

    companion object {
        val instance: SocketHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SocketHelper()
        }
    }
}

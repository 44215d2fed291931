// Stand-in for WebSocketLib (renamed package): a WebSocket client over OkHttp that reconnects and hands frames through a response handler to listeners.
package app.socket

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper
import app.date.AppContextHolder
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import socket.SocketListener
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/** Turns what the socket receives into what the listeners get; the app's handler parses frames into data. */
open class SocketResponseHandler {
    /** The socket has opened. */
    open fun onConnected(delivery: SocketListener) {}

    /** A text frame; by default handed on as it is. */
    open fun onMessage(message: String, delivery: SocketListener) = delivery.onMessage(message, message)
}

class SocketOptions {
    internal var url = ""
    internal var connectTimeout = 10000
    internal var lostTimeout = 0
    internal var reconnectFrequency = 5
    internal var handler = SocketResponseHandler()
    internal var background = false
    internal var reconnectOnNetwork = false

    fun setConnectUrl(url: String) { this.url = url }
    /** In ms. */
    fun setConnectTimeout(ms: Int) { connectTimeout = ms }
    /** Seconds between pings; a ping left unanswered counts as a lost connection. */
    fun setConnectionLostTimeout(seconds: Int) { lostTimeout = seconds }
    /** How many times a lost or failed connection is tried again, a second apart. */
    fun setReconnectFrequency(times: Int) { reconnectFrequency = times }
    fun setResponseHandler(handler: SocketResponseHandler) { this.handler = handler }
    /** True: the handler runs on the socket's thread; false: on the main thread. Listeners always get the main thread. */
    fun setProcessDataOnBackground(background: Boolean) { this.background = background }
    /** Connects again when a network comes up while the socket is down. */
    fun setReconnectWithNetworkChanged(reconnect: Boolean) { reconnectOnNetwork = reconnect }
}

class SocketClient internal constructor(private val options: SocketOptions) {
    private val main = Handler(Looper.getMainLooper())
    private val listeners = CopyOnWriteArrayList<SocketListener>()
    private val http = OkHttpClient.Builder().connectTimeout(options.connectTimeout.toLong(), TimeUnit.MILLISECONDS)
        .pingInterval(options.lostTimeout.toLong(), TimeUnit.SECONDS).build()
    @Volatile private var socket: WebSocket? = null
    private var running = false
    private var attempts = 0
    private var network: ConnectivityManager.NetworkCallback? = null

    @Volatile var isConnected = false
        private set

    private val delivery = object : SocketListener {
        override fun <T> onMessage(desc: String?, data: T) { main.post { listeners.forEach { it.onMessage(desc, data) } } }
    }

    fun addListener(listener: SocketListener) { listeners.addIfAbsent(listener) }

    fun removeListener(listener: SocketListener) { listeners.remove(listener) }

    fun start() {
        if (running) return
        running = true
        attempts = 0
        connect()
        if (options.reconnectOnNetwork) watchNetwork()
    }

    fun disconnect() {
        running = false
        isConnected = false
        socket?.close(1000, null)
        socket = null
    }

    fun destroy() {
        disconnect()
        network?.let { runCatching { connectivity()?.unregisterNetworkCallback(it) } }
        network = null
        listeners.clear()
        http.dispatcher.executorService.shutdown()
    }

    private fun connect() {
        socket = http.newWebSocket(Request.Builder().url(options.url).build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                if (socket !== webSocket) return
                isConnected = true
                attempts = 0
                handle { options.handler.onConnected(delivery) }
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                if (socket === webSocket) handle { options.handler.onMessage(text, delivery) }
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = lost(webSocket)

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = lost(webSocket)
        })
    }

    private fun handle(block: () -> Unit) { if (options.background) block() else main.post(block) }

    private fun lost(webSocket: WebSocket) {
        main.post {
            if (socket === webSocket) {
                isConnected = false
                if (running && attempts++ < options.reconnectFrequency) main.postDelayed({ if (running && !isConnected) connect() }, 1000)
            }
        }
    }

    private fun watchNetwork() {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                main.post { if (running && !isConnected) { attempts = 0; socket?.cancel(); connect() } }
            }
        }
        if (runCatching { connectivity()!!.registerDefaultNetworkCallback(callback) }.isSuccess) network = callback
    }

    private fun connectivity() = runCatching { AppContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? }.getOrNull()
}

// Stand-in for WebSocketLib's listeners (renamed package): what the socket hands on, as a description and the data made of it.
package socket

interface SocketListener {
    fun <T> onMessage(desc: String?, data: T)
}

abstract class SocketMessageCallback : SocketListener

// Stand-in for the backend's push server (ws://…/ms-websocket/webSocket/{userId}): a small WebSocket server on loopback.
package backend

import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/**
 * Accepts WebSocket connections at /ms-websocket/webSocket/{userId} (RFC 6455: the upgrade
 * handshake, unmasked text frames out, masked frames in, ping/pong and close). [push] sends a text
 * frame to every open connection of a user; [drop] cuts a user's connections as a network loss
 * would. [start] sets the system property the app reads for its WebSocket address.
 */
class PushSocketServer {
    private val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    private val connections = ConcurrentHashMap<String, CopyOnWriteArrayList<Connection>>()

    /** Every text frame the app sent, as (userId, text). */
    val received = CopyOnWriteArrayList<Pair<String, String>>()

    private inner class Connection(val userId: String, val socket: Socket) {
        private val out: OutputStream = socket.getOutputStream()

        @Synchronized
        fun send(opcode: Int, payload: ByteArray) {
            val frame = ByteArrayOutputStream()
            frame.write(0x80 or opcode)
            when {
                payload.size < 126 -> frame.write(payload.size)
                payload.size < 65536 -> { frame.write(126); frame.write(payload.size shr 8); frame.write(payload.size and 0xFF) }
                else -> { frame.write(127); for (i in 7 downTo 0) frame.write((payload.size.toLong() shr (8 * i)).toInt() and 0xFF) }
            }
            frame.write(payload)
            out.write(frame.toByteArray())
            out.flush()
        }

        fun read(input: DataInputStream) {
            while (true) {
                // Only the opcode is kept. The FIN bit is ignored, and continuation and binary
                // frames are dropped, whereas RFC 6455 joins fragments into one message.
                val opcode = input.readUnsignedByte() and 0x0F
                val second = input.readUnsignedByte()
                var length = (second and 0x7F).toLong()
                if (length == 126L) length = input.readUnsignedShort().toLong() else if (length == 127L) length = input.readLong()
                // Unmasked client frames are read as they come, whereas RFC 6455 has the server
                // close the connection on them.
                val mask = ByteArray(4).also { if (second and 0x80 != 0) input.readFully(it) }
                val payload = ByteArray(length.toInt()).also { input.readFully(it) }
                if (second and 0x80 != 0) for (i in payload.indices) payload[i] = (payload[i].toInt() xor mask[i % 4].toInt()).toByte()
                when (opcode) {
                    0x1 -> received.add(userId to String(payload, Charsets.UTF_8))
                    0x8 -> { send(0x8, payload); return }
                    0x9 -> send(0xA, payload)
                }
            }
        }
    }

    val url: String
        get() = "ws://127.0.0.1:${server.localPort}$PATH"

    fun start(): PushSocketServer {
        thread(isDaemon = true, name = "push-accept") {
            while (!server.isClosed) {
                val socket = try { server.accept() } catch (e: Exception) { break }
                thread(isDaemon = true, name = "push-conn") { serve(socket) }
            }
        }
        System.setProperty(WS_BASE_PROPERTY, url)
        return this
    }

    private fun serve(socket: Socket) {
        var connection: Connection? = null
        try {
            val input = DataInputStream(socket.getInputStream())
            val head = StringBuilder()
            while (!head.endsWith("\r\n\r\n")) head.append(input.readUnsignedByte().toChar())
            val lines = head.lines()
            val path = lines[0].split(" ")[1]
            val key = lines.firstOrNull { it.lowercase().startsWith("sec-websocket-key:") }?.substringAfter(':')?.trim()
            val out = socket.getOutputStream()
            if (!path.startsWith(PATH) || key == null) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".toByteArray())
                return
            }
            val accept = Base64.getEncoder().encodeToString(
                MessageDigest.getInstance("SHA-1").digest((key + GUID).toByteArray(Charsets.UTF_8))
            )
            out.write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n".toByteArray())
            out.flush()
            val userId = path.removePrefix(PATH)
            connection = Connection(userId, socket).also { connections.getOrPut(userId) { CopyOnWriteArrayList() }.add(it) }
            connection.read(input)
        } catch (e: Exception) {
            // the app closed or lost the connection
        } finally {
            connection?.let { connections[it.userId]?.remove(it) }
            socket.close()
        }
    }

    /** Whether the user has an open connection. */
    fun isOnline(userId: String): Boolean = !connections[userId].isNullOrEmpty()

    /** Sends text to each of the user's open connections; returns how many got it. */
    fun push(userId: String, text: String): Int {
        val list = connections[userId] ?: return 0
        return list.count { runCatching { it.send(0x1, text.toByteArray(Charsets.UTF_8)) }.isSuccess }
    }

    /** Cuts the user's connections without a close frame, as a lost network does. */
    fun drop(userId: String) {
        connections.remove(userId)?.forEach { it.socket.close() }
    }

    companion object {
        const val PATH = "/ms-websocket/webSocket/"
        const val WS_BASE_PROPERTY = "jxr.ws.base"
        private const val GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11"

        /** One push server per process, started on first use. */
        val shared: PushSocketServer by lazy { PushSocketServer().start() }
    }
}

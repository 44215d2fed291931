// Stand-in for WebSocketLib's socket registry (renamed package): one client per key.
package app.socket;

import java.util.concurrent.ConcurrentHashMap;

public final class SocketFactory {
    private static final ConcurrentHashMap<String, SocketClient> SOCKETS = new ConcurrentHashMap<>();

    private SocketFactory() {
    }

    /** A new client for the key; one already there is destroyed. */
    public static SocketClient initSocket(String key, SocketOptions options) {
        SocketClient client = new SocketClient(options);
        SocketClient old = SOCKETS.put(key, client);
        if (old != null) old.destroy();
        return client;
    }

    /** The key's client, or null. */
    public static SocketClient getClient(String key) {
        return SOCKETS.get(key);
    }

    public static void removeSocket(String key) {
        SOCKETS.remove(key);
    }
}

package lifecycle;

/**
 * An interface for observing changes to device network connectivity.
 */
public interface ConnectivityMonitor extends LifecycleListener {

    /**
     * An observer for device network connectivity.
     */
    interface ConnectivityListener {
        /**
         * Called when a change in network connectivity is detected.
         *
         * @param isConnected {@code true} if connected, and {@code false} otherwise.
         */
        void onConnectivityChanged(boolean isConnected);
    }

}

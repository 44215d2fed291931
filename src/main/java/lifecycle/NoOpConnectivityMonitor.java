package lifecycle;

/**
 * Ignores all lifecycle events and never reports connectivity changes.
 */
public class NoOpConnectivityMonitor implements ConnectivityMonitor {
    @Override
    public void onStart() {
        // Do nothing.
    }

    @Override
    public void onStop() {
        // Do nothing.
    }

    @Override
    public void onDestroy() {
        // Do nothing.
    }
}

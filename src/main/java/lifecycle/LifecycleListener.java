package lifecycle;

/**
 * Interface for components that need to know the state of the Android lifecycle.
 */
public interface LifecycleListener {
    void onStart();

    /**
     * May arrive with no earlier onStart, because DefaultLifecycleTracker sends it to new
     * listeners.
     */
    void onStop();

    void onDestroy();
}

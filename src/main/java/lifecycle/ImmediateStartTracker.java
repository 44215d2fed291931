package lifecycle;

import androidx.annotation.NonNull;

/**
 * "Tracks" the lifecycle of registered listeners by immediately calling {@link
 * LifecycleListener#onStart()} on registration.
 */
public class ImmediateStartTracker implements Lifecycle2 {

    @Override
    public void addListener(@NonNull LifecycleListener listener) {
        // Listeners are not stored, so this tracker never sends them onStop or onDestroy.
        listener.onStart();
    }

    @Override
    public void removeListener(@NonNull LifecycleListener listener) {
        // Do nothing.
    }
}

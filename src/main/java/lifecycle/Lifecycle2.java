package lifecycle;

import androidx.annotation.NonNull;

/**
 * Tracks a list of {@link LifecycleListener} that depend on knowing the current Android lifecycle
 * state, and notifies them of the most recent state.
 */
public interface Lifecycle2 {
  /** Adds the given listener to the set of listeners currently being managed. */
  void addListener(@NonNull LifecycleListener listener);

  /** Removes the given listener from the set of listeners currently being managed. */
  void removeListener(@NonNull LifecycleListener listener);
}

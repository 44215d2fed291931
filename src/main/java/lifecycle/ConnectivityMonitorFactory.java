package lifecycle;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Creates connectivity monitors.
 */
public interface ConnectivityMonitorFactory {
    /**
     * Creates a new connectivity monitor with the given context and listener.
     *
     * @param context         The context for the monitor.
     * @param listener        The listener that should be notified when changes in connectivity are
     *                        detected.
     */
    @NonNull
    ConnectivityMonitor createMonitor(@NonNull Context context,
                                      @NonNull ConnectivityMonitor.ConnectivityListener listener);
}

/*
 * Listener with two argument-free callbacks, onStart and onEnd.
 */
package player;

public interface SimpleListener {
    void onStart();

    void onEnd();
}

/*
 * Untyped callback; implementations must cast the Object value themselves.
 */
package pickers;

public interface ValueListener {

    void onValue(Object value);
}

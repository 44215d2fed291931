/*
 * Declares one no-argument callback for reporting a keyboard event.
 */
package app.keyboard;

public interface KeyboardCallback {
    void onKeyboardEvent();
}

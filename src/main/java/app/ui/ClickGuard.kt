/*
 * Global state for click throttling: the hash of the last clicked view, the time of the last
 * accepted click, and the minimum interval between repeats.
 */
package app.ui

object ClickGuard {
    var lastClickTime = 0L
    var intervalMs: Long = 1000L
    var lastHash: Int = 0
}

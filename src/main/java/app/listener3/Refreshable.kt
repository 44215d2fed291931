/*
 * Declares a single refresh call that implementers run when a caller asks them to.
 */
package app.listener3

interface Refreshable {
    fun refresh()
}

/*
 * A single no-argument callback, `onCreate`, for implementers.
 */
package app.listener

interface CreateListener {
    fun onCreate()
}

/*
 * Callback for an integer segment count.
 */
package app.widget

interface SegmentCountListener {
    fun onSegmentCount(segmentCount: Int)
}

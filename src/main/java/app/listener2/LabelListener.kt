/*
 * Single-method callback that hands a label string to onLabel.
 */
package app.listener2

// Kotlin：标签监听
interface LabelListener {
    fun onLabel(label: String)
}

/*
 * One callback reporting the selected type as an integer id.
 */
package app.listener

interface TypeSelectListener {
    fun onTypeSelected(id: Int)
}

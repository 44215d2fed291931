/*
 * A fun interface, so Kotlin callers can pass a lambda.
 */
package listener

/**
 * 列表行被点中，参数是行位置。
 */
fun interface FoldItemListener {
    fun onItemClick(position: Int)
}

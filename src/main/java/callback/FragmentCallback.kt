package callback

/**
 * 列表行把事件交给页面：position 是行位置，payload 是行数据或动作码。
 */
fun interface FragmentCallback {
    /**
     * The caller decides what payload holds, and it may be null.
     */
    fun onItemClick(position: Int, payload: Any?)
}

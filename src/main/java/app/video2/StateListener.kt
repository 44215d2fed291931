package app.video2

/**
 * 描述：
 * 显示与隐藏的监听
 */
interface StateListener {
    /**
     * Paired with onHide; implementations should treat them as visibility transitions.
     */
    fun onShow()

    fun onHide()
}

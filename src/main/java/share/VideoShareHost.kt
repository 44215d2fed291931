/*
 * Passed in a ShareBean; the share window calls it after closing.
 */
package share

/**
 * 分享弹窗关闭时的回调（视频页实现）
 */
interface VideoShareHost {
    fun onShareDismissed()
}

/*
 * Listener for the end of one GIF playback or for a decoding failure.
 */
package app.date

/**
 * GIF 播放回调：播放一遍结束或解析出错。
 */
interface PageCallbacks {
    fun onPlayEnd()
    fun onPlayError()
}

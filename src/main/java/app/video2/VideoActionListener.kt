package app.video2

/**
 * 描述：
 * 视频 收藏 关注 等操作的监听
 */
interface VideoActionListener {
    /**
     * The ids may be null, so implementations must handle absent values.
     */
    fun onAttentionChanged(isAttention: Boolean, userId: String?)
    fun onCollectChanged(isCollect: Boolean, videoId: String?)
    fun onActionDone()
}

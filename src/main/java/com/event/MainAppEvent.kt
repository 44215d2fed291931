package com.event

/**
 * 主页事件：type 1 切换到第 index 个 tab，2 重新登录，3 底栏显示 status，4 登录凭证失效，
 * 5 账号已注销，6 上传视频播放记录，其他值回到登录页。
 */
class MainAppEvent {
    /**
     * Decides which of index and status a receiver reads; see the class comment.
     */
    var type: Int = 0
    var index: Int = 0
    var status: Boolean = false
}

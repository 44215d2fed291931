package com.event

/**
 * 消息页事件：type 0 长连接已连上，1 刷新用户信息和会话列表，2 更新 id 对应会话的备注。
 */
class OnMsgEvent(var type: Int, var id: String?, var remark: String?)

package com.bean

/**
 * 聊天记录列表中对方发来的一条消息
 */
class ChatOtherBean : ChatEntity()

package com.bean

/**
 * 聊天记录列表中自己发出的一条消息
 */
class ChatMineBean : ChatEntity()

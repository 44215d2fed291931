package com.event

/**
 * 从聊天记录搜索结果打开新的历史页前发出，已打开的历史页收到后关闭
 */
class OnHistoryEvent

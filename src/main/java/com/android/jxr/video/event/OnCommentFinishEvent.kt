package com.android.jxr.video.event

import app.event.BaseEvent

/**
 * 评论页关闭
 */
class OnCommentFinishEvent : BaseEvent()

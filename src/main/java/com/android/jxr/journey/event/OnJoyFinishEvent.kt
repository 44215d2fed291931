package com.android.jxr.journey.event

import app.event.BaseEvent

/**
 * 打开了节点 nodeNum 的页面：其它旅程页面关闭
 */
class OnJoyFinishEvent(val nodeNum: String?) : BaseEvent()

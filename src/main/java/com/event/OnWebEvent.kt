package com.event

/**
 * 网页事件：type 0 网页后退，1 重新注入初始化数据。
 */
class OnWebEvent(var type: Int = 0)

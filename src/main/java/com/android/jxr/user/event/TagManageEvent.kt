package com.android.jxr.user.event

/**
 * 标签管理有了变化：选标签页关闭
 */
class TagManageEvent

/*
 * Event carrying a success flag and optional code; the no-argument constructor means success
 * without code.
 */
package com.android.jxr.wxapi

import app.event.BaseEvent

class OnWeChatEvent : BaseEvent {
    var isSuccess: Boolean = false
    var code: String? = null

    constructor(isSuccess: Boolean = true, code: String? = null) {
        this.isSuccess = isSuccess
        this.code = code
    }

    constructor() : this(true, null)
}

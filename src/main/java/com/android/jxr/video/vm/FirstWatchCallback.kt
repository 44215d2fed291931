/*
 * Handles the reply to the first-watch request: success is ignored, and only a failure message is
 * logged.
 */
package com.android.jxr.video.vm

import app.date.Logger
import com.bean.Entity
import com.network.callback.BaseCallBack

/**
 * 首次观看回调，忽略业务层失败/成功均不阻断主流程。
 */
class FirstWatchCallback : BaseCallBack<Entity> {
    override fun success(d: Entity) {}

    override fun failed(e: String) {
        Logger.e(e)
    }
}

/*
 * Records one past user action of the coded actionType; time() passes its creation time, still in
 * seconds, to a relative formatter.
 */
package com.bean

import app.date.DateUtils

class OperateHistoryRecord : Entity() {
    var actionType = 0 //操作类型（0：历史就诊人，1：就诊记录，2：处方条，3：体检）
    var createTime = 0L// 秒
    var id: String? = null
    var refId: String? = null
    var title: String? = null
    var userId: String? = null
    var userName: String? = null

    fun time() = DateUtils.formatRelativeSeconds(createTime)
}

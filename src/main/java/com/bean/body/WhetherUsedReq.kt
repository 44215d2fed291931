package com.bean.body

/**
 * 标记某天某个提醒点是否已用药
 */
class WhetherUsedReq(
    var id: String?,
    var dateStr: String?,
    var whetherUsed: Int?,
    var useDrugRemindPoint: String?
)

package com.bean

/**
 * 用户用药提醒查询：visitDate 当天、type 时段、drugIntakePeriod 用药阶段
 */
class Drug4UserReq(
    var visitDate: String? = null,
    var type: String? = null,
    var doctorId: String? = null,
    var userId: String? = null,
    var drugIntakePeriod: Int? = null,
    var pageNo: Int? = null
)

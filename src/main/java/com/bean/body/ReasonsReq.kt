package com.bean.body

/**
 * 举报：被举报对象、举报原因与补充说明
 */
class ReasonsReq(
    var accusedId: String?,
    var reasonsId: String?,
    var contentReport: String?,
    var note: String?
)

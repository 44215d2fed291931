/*
 * Paged query body for a doctor's operation history, optionally filtered by user name.
 */
package com.bean.body

import app.account.AccountManager
import com.bean.Entity

/**
 * The defaults ask for page 1 with 50 rows and an actionType of -1; doctorUserId is null when
 * there is no doctor user.
 */
class OperateHistoryReq(
        var actionType: Int = -1,// 操作类型
        var doctorUserId: String? = AccountManager.instance.getDoctorUser()?.id,// 医生id
        var pageNo: Int = 1,
        var pageSize: Int = 50,
        var userName: String? = null
) :
        Entity()

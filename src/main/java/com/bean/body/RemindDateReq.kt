/*
 * Request body for a date range, tied to the current doctor's id.
 */
package com.bean.body

import app.account.AccountManager
import com.bean.Entity

/**
 * Both dates must be given; userId is read from the account at construction and may be null.
 */
class RemindDateReq(
        var startDate: String,
        var endDate: String,
        var userId: String? = AccountManager.instance.getDoctorUser()?.id
) : Entity()

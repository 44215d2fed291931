/*
 * Request body carrying the current account's user id and a role flag, both filled in when the
 * object is built.
 */
package com.bean.body

import app.account.AccountManager
import com.bean.Entity

/**
 * whetherDoctor defaults to 1 when the account is a patient, otherwise 0.
 */
class EnterTodayReq(
        var userId: String? = AccountManager.instance.getDoctorUser()?.id,
        var whetherDoctor: Int = if (AccountManager.instance.isPatient()) 1 else 0
) :
        Entity()

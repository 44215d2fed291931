package com.bean.body

import app.account.AccountManager
import com.bean.Entity

/**
 * userId defaults to the current doctorUser id, or null when none is set.
 */
class HealthCodeReq(
    var userId: String? = AccountManager.getInstance().doctorUser?.id,
    var qrCodeType: Int = 0
) : Entity()

/*
 * Request body pairing the current doctor's id with a QR code type, which defaults to 0.
 */
package com.bean.body

import app.account.AccountManager
import com.bean.Entity

class HealthCodeReq(
    var userId: String? = AccountManager.instance.getDoctorUser()?.id,
    var qrCodeType: Int = 0
) : Entity()

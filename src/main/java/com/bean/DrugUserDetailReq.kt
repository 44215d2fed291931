/*
 * Request body naming a user and a doctor, with an optional id that defaults to null.
 */
package com.bean

class DrugUserDetailReq(
    var userId: String?,
    var doctorId: String?,
    var id: String? = null
)

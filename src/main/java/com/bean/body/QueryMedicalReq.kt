/*
 * Mutable query of a page number, a nullable visit date and a patient id.
 */
package com.bean.body

class QueryMedicalReq(
    var pageNo: Int,
    var visitDate: String?,
    var patientId: String?
)

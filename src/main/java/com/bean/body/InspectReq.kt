/*
 * Mutable request of an item type, a nullable patient id and a page number.
 */
package com.bean.body

class InspectReq(
    var itemType: Int,
    var patientId: String?,
    var pageNo: Int
)

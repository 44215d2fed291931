/*
 * Mutable Kotlin holder: the strings default to null and the two ints to 0.
 */
package com.bean.body

/**
 * 分享用药记录给医生
 */
class HospitalizeShareReq {
    var doctorId: String? = null
    var doctorName: String? = null
    var userId: String? = null
    var userName: String? = null
    var refId: String? = null
    var healthExaminationDate: String? = null
    var healthExaminationProject = 0
    var sendType = 0
}

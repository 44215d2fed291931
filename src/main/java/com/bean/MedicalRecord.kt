/*
 * Carries a patient's examination record, with helpers that format its seconds-based timestamps as
 * Chinese-style dates and flag cancelled users.
 */
package com.bean

import app.date.DateUtils

class MedicalRecord : Entity() {
    var avatarUrl: String? = null
    var doctorId: String? = null// 医师id
    var doctorName: String? = null// 医师名称
    var examinationProjectTypeListVos: List<ExaminationProjectTypeListVos>? =
        null
    var healthExaminationDate = 0L// 体检创建时间, 秒
    var id: String? = null// 体检id
    var lastUpdateTime = 0L// 更新时间, 秒
    var sex = 0
    var userId: String? = null// 用户
    var userName: String? = null// 用户名称
    var userStatus = 0// 99: 注销
    var whetherFriend: Int? = 0// 是否包含家属的信息（0：不包含；1：包含）
    var whetherTemporary: Int? = 0// 是否是暂时就诊人（0：不是；1：是）

    var whetherBeHospitalized:Int? = 0 //是否住院(0:否;1:是)
    /**
     * Only a status of exactly 99 counts as cancelled; the default 0 and any other value do not.
     */
    fun isUnsubscribed(): Boolean {
        return userStatus == 99
    }

    fun time(): String = DateUtils.formatDateWithFormat(lastUpdateTime * 1000, "yyyy年MM月dd日 HH:mm")

    fun ymd(): String =//healthExaminationDate
        DateUtils.formatDateWithFormat(healthExaminationDate * 1000, "yyyy年MM月dd日")

    /**
     * Same format as time() but for any seconds value passed in, e.g. 60 becomes 60000
     * milliseconds.
     */
    fun time(createTime: Long): String = DateUtils.formatDateWithFormat(createTime * 1000, "yyyy年MM月dd日 HH:mm")
}

/*
 * Carries a medication detail's user, doctor and content list, and formats its edit time for
 * display.
 */
package com.bean

import app.date.DateUtils

/**
 * Describe: 用药详情
 */
class PharmacyDetailsBean(
    var avatarUrl: String? = null,// 用户头像
    var medicineContentEntities: List<MedicineContentEntity>? = null,
    var userId: String? = null,// 用户主键id
    var userName: String? = null,// 用户姓名
    var doctorName: String? = null,// 医生姓名
    var doctorAvatarUrl: String? = null,// 医生头像
    var whetherFriend: Int? = null,// 是否好友
    var relevanceDate: Long = 0// 用药编辑时间
) : Entity() {
    /**
     * relevanceDate is passed unscaled, so it is read as milliseconds, unlike the seconds in
     * PharmacyBean.lastUpdateTime.
     */
    fun getDate(): String {
        return DateUtils.formatDateWithFormat(relevanceDate, "yyyy年MM月dd日 HH:mm")
    }
}

/*
 * Holds a user profile for a doctor or a patient and derives display strings from it. getDTube(),
 * getName() and dRemark ask AccountManager.instance.isPatient() on every call, so the same bean
 * can read differently depending on the logged-in account. dRemark also loads a format string
 * through AppContextHolder.context, which must be available when it is read. isInHospital,
 * isUnsubscribe() and isUnsubscribed() turn integer codes into booleans by exact equality. The
 * class is open, so subclasses inherit these derivations.
 */
package com.bean

import app.account.AccountManager
import app.date.AppContextHolder
import com.orange.base_library.R

open class DoctorUserBean : Entity() {
    var guidanceSetting: GuidanceSettingBean? = null
    var userType = 0
    var id: String? = null
    var loginId: String? = null
    var cellPhone: String? = null
    var nickName: String? = null
    var departmentName: String? = null
    var hospitalName: String? = null
    var hospitalUrl: String? = null
    var bigIconUrl: String? = null
    var positionName: String? = null
    var avatarUrl: String? = null
    var qrCode: String? = null
    var city: String? = null
    var smsCode: String? = null
    var doctorCertified: String? = null
    var status = 0
    var failedTime = 0
    var password: String? = null
    var hasPassword = 0
    var hospitalId: String? = null
    var appStatus = 0
    var hospitalIconUrl: String? = null
    var sex = 0
    var userRemark: String? = null
    var applyId: String? = null
    var tubeStageCode: String? = null
    var tubeStageName: String? = null
    var medicalStatus = 0
    var userBackImg: String? = null
    var whetherDoctor = 0
    var doctorPostName: String? = null
    var authorization: String? = null
    var introduction: String? = null
    var introduce: String? = null
    var friend = 0
    var completeQuestionnaire = 0
    var resultType = 0
    var firstInHospital = 0
    var firstLogin = 0
    /**
     * userImSig and imUserSig are non-null and start empty, while imUserId is nullable but also
     * starts as an empty string.
     */
    var userImSig = ""
    var imUserId: String? = ""
    var imUserSig = ""
    var loginType = 1
    var diseaseList: List<DiseaseBean>? = null
    var nodeNum: String? = "1.1"
    var realUserName: String? = null


    /**
     * Only a medicalStatus of exactly 1 counts as in hospital; every other value reads false.
     */
    val isInHospital: Boolean
        get() = medicalStatus == 1


    /**
     * For a patient this returns the tube stage name, or "" if it is null. Otherwise it joins
     * hospital and department with a space, so if both are null the result is " ".
     */
    fun getDTube(): String {
        var s = ""
        if (AccountManager.instance.isPatient()) {
            s = tubeStageName ?: ""
        } else {
            s = (if (hospitalName != null) hospitalName else "") + " " + (if (departmentName != null) departmentName else "")
        }
        return s
    }

    fun setGuidance(guidance: GuidanceSettingBean?) {
        guidanceSetting = guidance
    }

    fun getProfessional(): String {
        // Null fields print as "null" here, with two spaces between the parts.
        return nickName + "  " + positionName
    }

    fun getName(): String {
        // A patient sees the remark only when it is non-null and non-empty, and otherwise the nick
        // name. A null nickName renders as "null" through the template.
        return if (AccountManager.instance.isPatient()) {
            if (userRemark != null && userRemark!!.length > 0) "$userRemark" else "$nickName"
        } else "$nickName"
    }

    val dRemark: String
        get() {
            var s = ""
            if (AccountManager.instance.isPatient()) {
                if (userRemark != null && userRemark!!.length > 0) {
                    val string: String =
                        AppContextHolder.context.resources.getString(R.string.stage)
                    s = String.format(string, userRemark)
                }
            } else {
                if (doctorPostName != null && doctorPostName!!.length > 0) {
                    val string: String =
                        AppContextHolder.context.resources.getString(R.string.stage)
                    s = String.format(string, doctorPostName)
                }
            }
            return s
        }

    fun isUnsubscribe(): Boolean {
        // Only status 30 matches here, and status 99 is handled separately by isUnsubscribed().
        return status == 30
    }

    fun isUnsubscribed(): Boolean {
        return status == 99
    }

}

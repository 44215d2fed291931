/*
 * Holds one health examination; time() multiplies the seconds-based date by 1000 for milliseconds
 * and formats it as yyyy-MM-dd.
 */
package com.bean

import app.date.DateUtils

class MedicalBean : Entity() {
    var examinationProjectTypeVos: List<ExaminationProjectBean>? = null // 体检数据
    var healthExaminationDate = 0L //体检时间 s
    var id: String? = null
    var sex = 0
    var userId: String? = null // 就诊人
    var userName: String? = null
    fun time(): String = DateUtils.formatDateWithFormat(healthExaminationDate * 1000, "yyyy-MM-dd")
}

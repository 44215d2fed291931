/*
 * Describes one drug's usage; time() builds a display text of frequency, dosage, route and days,
 * then start time and explanation lines.
 */
package com.bean

class MedicineContentEntity(
    var drugIcon: String? = null,
    var drugId: String? = null,
    var drugName: String? = null,
    var explain: String? = null, // 服药说明
    var frequencyRemark: String? = null,
    var drugUseDosage: String? = null,
    var drugUseDays: String? = null,
    var drugUseWay: String? = null,
    var operateType: String? = null,
    var startTime: String? = null,
) : Entity() {

    fun time(): String {
        // Only explain falls back to empty; other null fields print as null.
        return "$frequencyRemark，$drugUseDosage，$drugUseWay" + "，共${drugUseDays}天\n" + "开始时间：${startTime}\n" + (explain ?: "")
    }
}

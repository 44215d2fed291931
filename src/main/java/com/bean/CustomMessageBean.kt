/*
 * Builds the display texts for a message that shares or updates either a medication list or a
 * health-examination schedule. content(), msgContent() and title() each branch first on whether
 * adviceType equals "eat_drug_advice" and then on whetherUpdate. The text therefore depends on
 * those two fields being set before any of them is called.
 */
package com.bean

import app.date.DateUtils

class CustomMessageBean : Entity() {

    var userId: String? = null

    var userName: String? = null

    var doctorId: String? = null

    var doctorName: String? = null

    var title: String? = null

    var content: String? = null

    var id: String? = null

    var healthExaminationDate: String? = null

    var healthExaminationProjectType: Int = 0

    var healthExaminationProject: Int = 0

    var sendType: Int = 0

    var adviceType: String? = null

    var whetherUpdate: Int = 0

    fun content(): String {
        return if ("eat_drug_advice" == adviceType) {
            // When whetherUpdate is 0, this shows the count held in healthExaminationProject. Any
            // other value shows the update sentence, and a null doctorName prints as "null"
            // through Kotlin's nullable string concatenation.
            if (whetherUpdate == 0) "共" + healthExaminationProject + "个药品" else doctorName + "医生更新了你的用药清单点击查看详情"
        } else {
            // Any adviceType other than "eat_drug_advice" lands here. For example, projectType 3
            // and project 12 give "…有3个体检大项，共12个体检小项", after the date.
            if (whetherUpdate == 0) "在" + DateUtils.convertDateFormat(
                healthExaminationDate,
                "yyyy-MM-dd",
                "yyyy年MM月dd日"
            ) +
                    "，有" + healthExaminationProjectType + "个体检大项，共" + healthExaminationProject + "个体检小项"
            else doctorName + "医生更新了你的" + DateUtils.convertDateFormat(
                healthExaminationDate,
                "yyyy-MM-dd",
                "yyyy年MM月dd日"
            ) + "的体检行程，点击查看详情"
        }
    }

    /**
     * Returns the short label: "[分享]" when whetherUpdate is 0 and "[更新]" for any other value,
     * followed by the message kind.
     */
    fun msgContent(): String {
        return if ("eat_drug_advice" == adviceType) {
            "[" + (if (whetherUpdate == 0) "分享" else "更新") + "]用药提醒"
        } else {
            "[" + (if (whetherUpdate == 0) "分享" else "更新") + "]体检行程"
        }
    }

    fun title(): String {
        // Both branches call titleType(), so adviceType only affects the result inside
        // titleType().
        val title = if (adviceType == "eat_drug_advice") titleType() else titleType()
        // The suffix needs whetherUpdate to be exactly 1, whereas content() and msgContent() treat
        // any nonzero value as an update. For example, with whetherUpdate 2 the content says
        // updated but the title has no suffix.
        return if (whetherUpdate == 1) title + "（有更新）" else title
    }

    fun titleType(): String {
        // A null userName prints as "null" in front of the suffix.
        return if (adviceType == "eat_drug_advice") userName + "的用药提醒"
        else userName + "的体检行程"
    }

    override fun toString(): String {
        return "自定义消息(userId=$userId, userName=$userName, doctorId=$doctorId, doctorName=$doctorName, " +
                "title=$title, content=$content, healthExaminationDate=$healthExaminationDate, " +
                "healthExaminationProjectType=$healthExaminationProjectType, " +
                "healthExaminationProject=$healthExaminationProject, sendType=$sendType, " +
                "adviceType=$adviceType, whetherUpdate=$whetherUpdate)"
    }
}

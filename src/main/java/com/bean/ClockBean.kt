/*
 * Alarm settings bean; getAlertTime turns a repeat type and a weekday array into a display label.
 */
package com.bean

import app.date.DateUtils

/**
 * 闹钟
 */
class ClockBean : Entity() {
    var time: String? = null
    var alertType = 0
    var alertArray = intArrayOf(0)
    private var alertTime: String? = null//闹钟时间
    var isOpen = false
    var remind: String? = null
    var isVibration = false
    var isDelete = false
    var isPm = false

    //提醒时间
    fun getAlertTime(type: Int, arrays: IntArray): String {
        // Types 1 to 4 map to fixed labels, 5 builds weekday names, and any other value, including
        // 0, gives the ring-once label.
        when (type) {
            1 -> {
                return "每天"
            }
            2 -> {
                return "法定工作日"
            }
            3 -> {
                return "法定节假日"
            }
            4 -> {
                return "周一到周五"
            }
            5 -> {
                val sb = StringBuffer()
                // For arrays [1,3] the result is the two names joined with no separator; an empty
                // array yields an empty string.
                for (week in arrays) {
                    sb.append(DateUtils.getWeekdayName(week))
                }
                return sb.toString()
            }
            else -> {
                return "只响一次"
            }
        }
    }

    override fun toString(): String {
        return "ClockBean(time=$time, alertType=$alertType, alertArray=${alertArray.contentToString()}, alertTime=$alertTime, isOpen=$isOpen, remind=$remind, isVibration=$isVibration, isDelete=$isDelete, isPm=$isPm)"
    }

}

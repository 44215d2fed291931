/*
 * Holds a next-reminder setting whose remindPoint code maps to a label: 1–4 are times of day, 5
 * and 6 fixed clock times, any other code 22:00. The String overload reverses it, so code 0 yields
 * 22:00, which maps back to 7.
 */
package com.bean

class NextRemindBean(var remindPoint: Int = 0, var startDate: Int,
                     var useDrugRemind: String, var isYnt: Boolean = false) : Entity() {
    fun remind(): String {
        return when (remindPoint) {
            1 -> "上午"
            2 -> "中午"
            3 -> "下午"
            4 -> "夜晚"
            5 -> "06:00"
            6 -> "14:00"
            else -> "22:00"
        }
    }

    /**
     * Replaces the JSON form with a hand-built text that leaves out isYnt.
     */
    override fun toString(): String {
        return "(remindPoint=$remindPoint, startDate=$startDate), useDrugRemind=$useDrugRemind)"
    }

    fun remind(remindPoint: Int): String {
        return when (remindPoint) {
            1 -> "上午"
            2 -> "中午"
            3 -> "下午"
            4 -> "夜晚"
            5 -> "06:00"
            6 -> "14:00"
            else -> "22:00"
        }
    }

    fun remind(remindPoint: String): Int {
        return when (remindPoint) {
            "上午" -> 1
            "中午" -> 2
            "下午" -> 3
            "夜晚" -> 4
            "06:00" -> 5
            "14:00" -> 6
            else -> 7
        }
    }
}

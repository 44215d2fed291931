/*
 * Holds one medication record and turns its stored fields into display strings: an edit stamp, a
 * reminder moment, the start date in two formats, and the frequency to show. formatMoment() and
 * remind() map between moment labels and codes 1 to 7. time() and formatTime() convert the start
 * date between dash and 年月日 forms, so the output of one can be fed back into the other. The record
 * travels between Android components as a Parcelable, and clone() deep-copies it by a
 * serialization round trip.
 */
package com.bean

import android.os.Parcel
import android.os.Parcelable
import app.date.DateUtils
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 *@Description: 用药信息Bean
 */
class PharmacyBean constructor() : Entity(), Parcelable, Cloneable {
    var doctorName: String? = null//推荐人名称

    var drugUseFrequency: String? = null//用药频率

    var lastUpdateTime: Int = 0// 最后一次编辑的时间（秒）

    var whetherDefault: Int = 0

    var medUseDrugCourseListVos: ArrayList<MedUseDrugCourseVos>? = null

    var userName: String? = null//用户名称

    var doctorId: String? = null//医生id

    var drugUseDays: Int? = 0//用药时长

    var drugUseDosage: String? = null//用药剂量

    var drugUseWay: String? = null//用药方法

    var id: String? = null

    /**
     * Moment code read by remind(): 1 to 6 name a slot, and any other value, null included, is
     * shown as 22:00.
     */
    var nextRemind: Int? = 0//最新提醒

    var remark: String? = null//备注

    var startUseDrugDateTime: String? = null//开始用药日期

    var phases: Int? = 0

    var useDrugRemind: String? = null//提醒

    var userId: String? = null

    var drugFrequency: String? = null//用药频率

    var drugUseFrequencyId: String? = null//用药频率Id

    var drugId: String? = null//药品Id

    var drugImg: String? = null//药品图片

    var drugName: String? = null//药品名称

    var drugContent: String? = null//药品内容

    var whetherUsed: Int? = 0//是否服用

    var wikiDrugInfoId: String? = null

    var isShowItem: Boolean = false//是否显示

    var highlight: String? = null//高亮显示字符串

    var operateType: String? = null//用药操作类型

    var userUseDrugRemind: String?=null




    fun editTime(): String {
        // Seconds are scaled to milliseconds before formatting, so 1569470400 becomes
        // 1569470400000L; a null doctorName prints as the text null, and the result keeps a
        // trailing space.
        val date = DateUtils.formatDateWithFormat(lastUpdateTime * 1000L, "yyyy年MM月dd日 HH:mm")
        return "$doctorName $date 编辑 "
    }

    //时段（上午，中午，下午，夜晚等）转成序号
    fun formatMoment(time: String?): Int {
        // Inverse of remind() for codes 1 to 6; any other label, including "22:00" and null, gives
        // 7, which remind() turns back into "22:00".
        return when (time) {
            "上午" -> 1
            "中午" -> 2
            "下午" -> 3
            "夜晚" -> 4
            "06:00" -> 5
            "14:00" -> 6
            else -> 7
        }
    }

    /**
     * 返回 选择开始用药时间
     */
    fun formatTime(): String? {
        if (startUseDrugDateTime.isNullOrEmpty()) {
            return null;
        }
        // Cuts at the first 日 and drops anything after it, so "2019年09月26日 中午" from time() becomes
        // "2019年09月26" and then "2019-09-26"; values without 日 are returned unchanged.
        return if (startUseDrugDateTime?.contains("日") == true) {
            DateUtils.convertDateFormat(startUseDrugDateTime?.substring(0, startUseDrugDateTime!!.indexOf("日")), "yyyy年MM月dd", "yyyy-MM-dd")
        } else startUseDrugDateTime
    }

    /**
     * 使用频率
     */
    fun getFrequency(): String? {
        // drugFrequency wins unless it is null or empty, in which case drugUseFrequency is
        // returned, and that may itself be null.
        return if (drugFrequency.isNullOrEmpty()) drugUseFrequency else drugFrequency
    }

    /**
     * 返回提醒时段
     */
    fun remind(): String {
        return when (nextRemind) {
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
     * 日期点时间
     */
    fun time(): String? {
        // Only dash-form dates are reformatted and given the reminder slot, e.g. "2019-09-26" with
        // nextRemind 2 gives "2019年09月26日 中午"; any other value, null included, is returned as is.
        if (startUseDrugDateTime?.contains("-") == true) { // 把2019-09-26 转化为2019年09月26日
            return DateUtils.convertDateFormat(startUseDrugDateTime, "yyyy-MM-dd", "yyyy年MM月dd日") + " " + remind()
        }
        return startUseDrugDateTime
    }

    override fun toString(): String {
        return "(doctorName=$doctorName, drugUseFrequency=$drugUseFrequency, lastUpdateTime=$lastUpdateTime, whetherDefault=$whetherDefault," +
                " medUseDrugCourseListVos=$medUseDrugCourseListVos, userName=$userName, doctorId=$doctorId, drugUseDays=$drugUseDays," +
                " drugUseDosage=$drugUseDosage, drugUseWay=$drugUseWay, id=$id, nextRemind=$nextRemind, remark=$remark, startUseDrugDateTime=$startUseDrugDateTime," +
                " phases=$phases, useDrugRemind=$useDrugRemind, userId=$userId, drugFrequency=$drugFrequency, drugUseFrequencyId=$drugUseFrequencyId, drugId=$drugId," +
                " drugImg=$drugImg, drugName=$drugName, drugContent=$drugContent, whetherUsed=$whetherUsed, wikiDrugInfoId=$wikiDrugInfoId," +
                " isShowItem=$isShowItem, highlight=$highlight, operateType=$operateType)"
    }

    /**
     * Deep copy through an in-memory Java serialization round trip; writeObject throws
     * NotSerializableException if this object or anything it references cannot be serialized, and
     * callers must cast the result back to PharmacyBean.
     */
    override fun clone(): Any {
        val bout = ByteArrayOutputStream()
        val oos = ObjectOutputStream(bout)
        oos.writeObject(this)
        oos.close()
        val bin = ByteArrayInputStream(bout.toByteArray())
        val ois = ObjectInputStream(bin)

        return ois.readObject().also {
            ois.close()
        }
    }

    /**
     * Reads fields in the same order and with the same kind of call as writeToParcel, since
     * reordering either side shifts every later value; medUseDrugCourseListVos, whetherDefault,
     * operateType and userUseDrugRemind are not in the parcel and keep their initial values.
     */
    constructor(parcel: Parcel) : this() {
        doctorName = parcel.readString()
        drugUseFrequency = parcel.readString()
        // A hard cast here, unlike the safe casts below, matching the non-null Int that
        // writeToParcel writes for lastUpdateTime.
        lastUpdateTime = parcel.readValue(Int::class.java.classLoader) as Int
        userName = parcel.readString()
        doctorId = parcel.readString()
        drugUseDays = parcel.readValue(Int::class.java.classLoader) as? Int
        drugUseDosage = parcel.readString()
        drugUseFrequencyId = parcel.readString()
        drugUseWay = parcel.readString()
        id = parcel.readString()
        nextRemind = parcel.readValue(Int::class.java.classLoader) as? Int
        phases = parcel.readValue(Int::class.java.classLoader) as? Int
        remark = parcel.readString()
        startUseDrugDateTime = parcel.readString()
        useDrugRemind = parcel.readString()
        userId = parcel.readString()
        drugId = parcel.readString()
        drugImg = parcel.readString()
        drugName = parcel.readString()
        drugContent = parcel.readString()
        drugFrequency = parcel.readString()
        whetherUsed = parcel.readValue(Int::class.java.classLoader) as? Int
        wikiDrugInfoId = parcel.readString()
        isShowItem = parcel.readByte() != 0.toByte()
        highlight = parcel.readValue(String::class.java.classLoader) as? String
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(doctorName)
        parcel.writeString(drugUseFrequency)
        parcel.writeValue(lastUpdateTime)
        parcel.writeString(userName)
        parcel.writeString(doctorId)
        // writeValue tags each boxed Int, so a null drugUseDays comes back as null rather than 0.
        parcel.writeValue(drugUseDays)
        parcel.writeString(drugUseDosage)
        parcel.writeString(drugUseFrequencyId)
        parcel.writeString(drugUseWay)
        parcel.writeString(id)
        parcel.writeValue(nextRemind)
        parcel.writeValue(phases)
        parcel.writeString(remark)
        parcel.writeString(startUseDrugDateTime)
        parcel.writeString(useDrugRemind)
        parcel.writeString(userId)
        parcel.writeString(drugId)
        parcel.writeString(drugImg)
        parcel.writeString(drugName)
        parcel.writeString(drugContent)
        parcel.writeString(drugFrequency)
        parcel.writeValue(whetherUsed)
        parcel.writeString(wikiDrugInfoId)
        parcel.writeByte(if (isShowItem) 1 else 0)
        parcel.writeValue(highlight)
    }

    /**
     * 0 declares that no file descriptors are among the parcelled contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static CREATOR field to rebuild instances, and naming the companion
     * CREATOR provides it.
     */
    companion object CREATOR : Parcelable.Creator<PharmacyBean> {
        override fun createFromParcel(parcel: Parcel): PharmacyBean {
            return PharmacyBean(parcel)
        }

        override fun newArray(size: Int): Array<PharmacyBean?> {
            return arrayOfNulls(size)
        }
    }
}

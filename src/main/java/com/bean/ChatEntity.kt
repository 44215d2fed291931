/*
 * Chat message record combining sender and receiver accounts, message metadata and type-specific
 * content fields. The is-methods classify the msgType string, with video also counting as image
 * and the call elements counting as text. sex, name and head return the logged-in doctor user's
 * own profile values when that user sent the message, and otherwise the stored friend values.
 */
package com.bean

import androidx.annotation.Keep
import app.account.AccountManager
import app.date.DateUtils

@Keep
open class ChatEntity : Entity() {


    var _id: String? = ""
    var fromAccount: String? = ""
    var toAccount: String? = ""
    var friendName: String? = ""
    var avatarUrl: String? = ""

    //tim message
    var msgKey: String? = ""
    var msgRandom: String? = ""
    var msgSeq: String? = ""
    var msgType: String? = ""
    var msgTime: Long = 0
    var callbackCommand: String? = ""
    var timCustom: CustomMessageBean? = null

    //msg content
    var second: String? = "0"
    var text: String? = ""
    var emojiName: String? = ""
    var emojiIndex: Int = 0

    var url: String? = null
    var width: Int = 0
    var height: Int = 0
    var thumbUrl: String? = null
    var thumbWidth: Int = 0
    var thumbHeight: Int = 0
    var sex: Int = 0

    fun time(): String {
        return DateUtils.formatSecondsString(second)
    }

    fun isCustom(): Boolean {
        return msgType == "TIMCustomElem"
    }

    fun isTextE(): Boolean {
        return msgType == "TIMTextElem" || msgType == "TIMCallVideoElem" || msgType == "TIMCallAudioElem"
    }

    fun isEmoji(): Boolean {
        return msgType == "TIMFaceElem"
    }

    fun isImage(): Boolean {
        // Video messages also return true here, so check isVideo first when the two need different
        // handling.
        return msgType == "TIMImageElem" || isVideo()
    }

    fun isSound(): Boolean {
        return msgType == "TIMSoundElem"
    }

    fun isVideo(): Boolean {
        return msgType == "TIMVideoFileElem"
    }

    fun sex(): Int? {
        // getDoctorUser() is read twice; if it returns null, the ids match only when fromAccount
        // is also null, and then null is returned.
        return if (AccountManager.instance.getDoctorUser()?.id == fromAccount) {
            AccountManager.instance.getDoctorUser()?.sex
        } else {
            sex
        }
    }

    fun name(): String? {
        return if (AccountManager.instance.getDoctorUser()?.id == fromAccount) {
            AccountManager.instance.getDoctorUser()?.nickName
        } else {
            friendName
        }
    }

    fun head(): String? {
        return if (AccountManager.instance.getDoctorUser()?.id == fromAccount) {
            AccountManager.instance.getDoctorUser()?.avatarUrl
        } else {
            avatarUrl
        }
    }
}

/*
 * Call signalling payload whose data field holds JSON that chatCallData parses into ChatCallData
 * on every access.
 */
package com.bean

import com.google.gson.reflect.TypeToken
import app.date.GsonUtil

class ChatCallBean : Entity() {
    var actionType = 0
    var businessID = 0
    var data: String? = null
    var e5cb0f17836d45a8a0983c11788b0d5b: String? = null
    var inviteID: String? = null
    var inviteeList: List<String>? = null
    var timeout = 0
    var onlineUserOnly: Boolean? = false
    val chatCallData: ChatCallData
        get() {
            // When data is null, data.toString() passes the text "null" to the parser.
            return GsonUtil.fromJson(data.toString(),
                    object : TypeToken<ChatCallData>() {})
        }

}

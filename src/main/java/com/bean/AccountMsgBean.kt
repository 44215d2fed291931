/*
 * Holds an account's user details and message count, and derives display strings from them via app
 * resources.
 */
package com.bean

import com.orange.base_library.R
import app.date.AppContextHolder

class AccountMsgBean : Entity() {
    var userId: String? = ""
    var name: String? = ""
    var phone: String? = ""
    var avatarUrl: String? = ""
    var positionName: String? = ""
    var messageCount = 0


    //消息数
    val msgCount: String
        get() = if (messageCount == 0) {
            // A zero count uses a separate empty-message string rather than formatting 0 into the
            // count template.
            AppContextHolder.context.resources.getString(R.string.msg_empty)
        } else {
            String.format(AppContextHolder.context.resources.getString(R.string.count_msg), messageCount)
        }

    //专业名称
    val professional: String
        get() = "$name  $positionName"
}

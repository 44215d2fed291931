/*
 * Update configuration whose formatUrl cuts a relative file path out of the download URL.
 */
package com.bean

import android.text.TextUtils

class AppConfigEntity(var downUrl: String? = "", var hasForce: Int = 0, var updateNotes: String? = "", var version: String? = "") : Entity() {

    /**
     * 格式化url
     */
    fun formatUrl(): String {
        if (TextUtils.isEmpty(downUrl)) {
            return ""
        }
        val suffix = ".apk"
        val delPrefix = "aliyuncs.com/"
        val delSuffix = ".apk?"

        // Keeps the text between the prefix marker and '.apk?', then re-adds .apk:
        // '…aliyuncs.com/dir/a.apk?t=1' gives 'dir/a.apk'.
        val prefixIndex = downUrl!!.indexOf(delPrefix)
        val suffixIndex = downUrl!!.indexOf(delSuffix)
        val url = downUrl!!.subSequence(prefixIndex + delPrefix.length,
                suffixIndex).toString() + suffix
        return url
    }

}

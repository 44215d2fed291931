/*
 * Reads the privacy-consent flag; it is false until something stores true under that file and key.
 */
package app.date

import android.content.Context

/**
 * 用户是否已同意隐私协议（与 AccountManager.isReadPrivacy 同一存储）。
 */
object AgreementChecker {

    fun isAgreed(context: Context): Boolean {
        return DraftStorage.getBoolean(context, "isReadPrivacy", "READ_PRIVACY")
    }
}

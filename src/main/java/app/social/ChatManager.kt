/*
 * Process-wide singleton over the Tencent IM V2TIMManager. init registers a listener that reports
 * kicked-offline and expired-signature events to MessageListenerRegistry, and release removes it.
 * login records userId only after the SDK reports success. logout and logoutIm both sign out of
 * IM, clear userId, patientId and doctorId, then post a MainAppEvent; logout also clears
 * AccountManager's user and forced-offline flag. The other methods pass straight to the SDK's
 * message, conversation and friendship managers, and setPatientId/setDoctorId feed getPatientInfo.
 */
package app.social

import android.content.Context
import android.os.Bundle
import app.account.AccountManager
import app.event.EventBus
import callback.ImLoginCallback
import com.event.MainAppEvent
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMReceiveMessageOptInfo
import com.tencent.imsdk.v2.V2TIMSDKListener
import com.tencent.imsdk.v2.V2TIMValueCallback
import registry.MessageListenerRegistry

/**
 * 即时通讯会话（腾讯 IM）：登录与退出、被强制下线的通知、会话已读与未读总数、免打扰、好友备注，
 * 以及当前聊天中的患者与医生。
 */
class ChatManager private constructor() {
    /** 当前登录 IM 的用户 id */
    var userId: String? = null
        private set
    private var patientId: String? = null
    private var doctorId: String? = null

    /**
     * Kept in a field so release removes the same instance that init added.
     */
    private val sdkListener = object : V2TIMSDKListener() {
        override fun onKickedOffline() {
            MessageListenerRegistry.onForceOffline()
        }

        override fun onUserSigExpired() {
            MessageListenerRegistry.onForceOffline()
        }
    }

    /**
     * 接收 IM 的下线通知（账号在别处登录、签名过期），转给 MessageListenerRegistry
     */
    fun init(context: Context?) {
        V2TIMManager.getInstance().addIMSDKListener(sdkListener)
    }

    fun release() {
        V2TIMManager.getInstance().removeIMSDKListener(sdkListener)
    }

    fun clearSession() {
        userId = null
        patientId = null
        doctorId = null
    }

    fun login(userId: String?, userSig: String?, callback: ImLoginCallback) {
        V2TIMManager.getInstance().login(userId, userSig, object : V2TIMCallback {
            override fun onSuccess() {
                // userId is assigned only here, so it stays null until a login succeeds; a failed
                // login leaves any earlier value in place.
                this@ChatManager.userId = userId
                callback.onSuccess(null)
            }

            override fun onError(code: Int, desc: String?) {
                // Failures are reported under module "im" with the SDK's code and description.
                callback.onError("im", code, desc)
            }
        })
    }

    /**
     * 退出登录：退出 IM，清除本机的登录用户，回到登录页（MainActivity 收到 MainAppEvent 后打开）
     */
    fun logout() {
        // With a null callback the logout result is not observed; local state is cleared whether
        // or not it succeeds.
        V2TIMManager.getInstance().logout(null)
        clearSession()
        AccountManager.instance.clearUser()
        // The forced-offline flag is reset together with the user.
        AccountManager.instance.isForcedOffline = false
        EventBus.instance.post(MainAppEvent())
    }

    /**
     * 账号注销后退出 IM，打开注销页（MainAppEvent 类型 5）；用户留着，注销页还要用它撤销注销
     */
    fun logoutIm() {
        V2TIMManager.getInstance().logout(null)
        clearSession()
        EventBus.instance.post(MainAppEvent().apply { type = 5 })
    }

    fun markRead(userId: String?, callback: V2TIMCallback?) {
        V2TIMManager.getMessageManager().markC2CMessageAsRead(userId, callback)
    }

    fun getTotalUnreadCount(callback: V2TIMValueCallback<Long?>) {
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(callback)
    }

    /**
     * opt: 0 正常接收，2 接收但不提醒（免打扰）
     */
    fun setReceiveMessageOpt(userIds: List<String>, opt: Int, callback: V2TIMCallback?) {
        V2TIMManager.getMessageManager().setC2CReceiveMessageOpt(userIds, opt, callback)
    }

    fun getReceiveMessageOpt(userIds: List<String>, callback: V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>>) {
        V2TIMManager.getMessageManager().getC2CReceiveMessageOpt(userIds, callback)
    }

    /**
     * 会话里显示的好友名改为备注
     */
    fun setRemark(userId: String?, remark: String?) {
        val info = V2TIMFriendInfo()
        info.userID = userId
        info.friendRemark = remark
        // The null callback means the outcome of the remark update is not reported.
        V2TIMManager.getFriendshipManager().setFriendInfo(info, null)
    }

    fun setPatientId(id: String?) {
        patientId = id
    }

    fun setDoctorId(id: String?) {
        doctorId = id
    }

    /**
     * 当前聊天的患者与医生："patientId"、"doctorId"
     */
    fun getPatientInfo(): Bundle {
        // An unset id is stored as a null string under its key.
        return Bundle().apply {
            putString("patientId", patientId)
            putString("doctorId", doctorId)
        }
    }

    companion object {
        /**
         * Synchronized lazy initialization, so concurrent first calls share one instance.
         */
        val instance: ChatManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ChatManager() }
    }
}

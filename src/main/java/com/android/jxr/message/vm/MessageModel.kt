/*
 * View model for the message screen. It holds three observable fields for data binding, sets them
 * once in init from the account manager, and sends button clicks to a popup, a fragment or the
 * doctor-account window. Each server request goes through the shared API client with the same
 * scheduler transform. Its answer goes to the MessageNavigator or to a callback the caller
 * supplies. A socket listener is attached in onSocketConnected and detached in release.
 * loadMessageNotify also calls loadAccountHead, so one call refreshes both.
 */
package com.android.jxr.message.vm

import android.content.Context
import android.view.View
import androidx.databinding.ObservableField
import app.account.AccountManager
import app.date.Logger
import app.popup.MessageMenuPopup
import com.android.jxr.R
import com.android.jxr.common.base.BaseViewModel
import com.android.jxr.contacts.ui.ContactsFragment
import com.android.jxr.im.uikit.modules.conversation.base.ConversationInfo
import com.android.jxr.message.ui.SearchFragment
import com.android.jxr.message.window.AccountWindow
import com.bean.AccountDoctorBean
import com.bean.AccountHeadBean
import com.bean.EnterTodayBean
import com.bean.Entity
import com.bean.HideMessageBean
import com.bean.InHospitalBean
import com.bean.MessageNotifyBean
import com.bean.SocketResponseBean
import com.bean.body.EnterTodayReq
import com.network.api.ApiClient
import com.network.callback.BaseCallBack
import com.network.commen.Destiny
import com.tencent.imsdk.v2.V2TIMConversation
import com.utils.ViewUtil
import rx.SchedulerTransformer
import navigation.Navigator
import app.socket.SocketFactory
import socket.SocketListener
import socket.SocketMessageCallback

class MessageModel(context: Context?, mNavigator: MessageNavigator) :
    BaseViewModel(context) {
    /**
     * Log tag used by every Logger.info, warn and error call here, including those in
     * requestHideMessage, which read it through model.tag.
     */
    private val tag = "MessageModel"

    private val navigator: MessageNavigator = mNavigator

    /**
     * Set once in init from AccountManager.isPatient(). When it is true, the contacts button shows
     * the menu popup, the new-user button loads accounts and the search hint uses
     * R.string.search_hint.
     */
    private var isDoctorMode: ObservableField<Boolean> = ObservableField()

    private var searchHint: ObservableField<String> = ObservableField()

    /**
     * True only when isDoctorMode is true and isFirstLaunch() returns false. Both the new-user
     * click and the account click set it to false.
     */
    private var showNewUserHint: ObservableField<Boolean> = ObservableField()

    /**
     * A SocketResponseBean payload is posted to the navigator on the main thread. Any other
     * payload shows desc as a toast when desc is non-null and is otherwise dropped.
     */
    private var socketListener: SocketListener = object : SocketMessageCallback() {
        override fun <T> onMessage(desc: String?, data: T) {
            if (data is SocketResponseBean) {
                runOnMainThread({ navigator.onSocketMessage(data) })
                return
            }
            if (null != desc) {
                showToastText(desc)
                return
            }
        }

    }
    /**
     * isDoctorMode must be set first, because the search hint and showNewUserHint both read it.
     */
    init {
        isDoctorMode.set(AccountManager.instance.isPatient())
        searchHint.set(getString(if (isDoctorMode.get() == true) R.string.search_hint else R.string.search_user_more))
        showNewUserHint.set(isDoctorMode.get() == true && !AccountManager.instance
            .isFirstLaunch())
    }

    /**
     * ViewUtil.isFastClick drops repeated taps. When isDoctorMode is true the menu popup opens
     * instead of ContactsFragment.
     */
    fun onContactsClick(v: View) {
        if (ViewUtil.isFastClick(v)) {
            return
        }
        if (isDoctorMode.get() == true) {
            MessageMenuPopup.show(context)
        } else {
            Navigator.open(context, ContactsFragment::class.java)
        }
    }

    fun onSearchClick(v: View) {
        if (ViewUtil.isFastClick(v)) {
            return
        }
        SearchFragment.startFromMessage(context, 5, true)
    }

    /**
     * Does nothing unless isDoctorMode is true. The hint is hidden before the account list is
     * requested.
     */
    fun onNewUserClick(v: View) {
        if (ViewUtil.isFastClick(v)) {
            return
        }
        if (isDoctorMode.get() == true) {
            showNewUserHint.set(false)
            loadDoctorAccounts()
        }
    }


    /**
     * Unlike the other click handlers, this one has no isFastClick check. It loads the accounts
     * whatever value isDoctorMode holds.
     */
    fun onAccountClick(v: View) {
        loadDoctorAccounts()
        showNewUserHint.set(false)
    }

    /**
     * 拉取医生用户的账号列表
     */
    fun loadDoctorAccounts() {
        // The first launch is marked and the loading dialog shown before the request is sent; the
        // dialog is dismissed on either answer.
        AccountManager.instance.markFirstLaunch()
        showDialog()
        // This request has no autoDisposeOnLifecycle step, so its callbacks are not tied to the
        // lifecycle as the other requests here are.
        ApiClient.instance.commService.doctorAccountMsg().compose(SchedulerTransformer().applySchedulers())
            .subscribe(Destiny(object : BaseCallBack<List<AccountDoctorBean>> {
                override fun success(d: List<AccountDoctorBean>) {
                    dismissDialog()
                    // The fetched list is shown in AccountWindow. When the user confirms,
                    // onAccountWindowClosed is posted to the main thread with a delay of 200.
                    AccountWindow.show(context, d, object : AccountWindow.AccountListener {
                        override fun onConfirmed() {
                            postOnMainDelayed({ navigator.onAccountWindowClosed() }, 200)
                        }
                    })
                }

                override fun failed(msg: String) {
                    dismissDialog()
                    Logger.e(msg)
                    showToastText(msg)
                }

            }))
    }

    /**
     * Reports the given message type through openMsg and ignores both answers, so the caller gets
     * no feedback.
     */
    fun openMessage(messageType: String) {
        ApiClient.instance.commService.openMsg(messageType)
            .compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<Entity> {
                override fun success(d: Entity) {}
                override fun failed(msg: String) {}
            }))
    }

    fun checkInHospital(userId: String) {
        ApiClient.instance.commService.getWeatherInHospital(userId)
            .compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<InHospitalBean> {
                // A whetherBeHospitalized value of 1 maps to true. Any other value, for example 0,
                // maps to false.
                override fun success(entity: InHospitalBean) {
                    Logger.info(tag, "getIsInHospital success : " + entity.whetherBeHospitalized)
                    navigator.onInHospitalResult(entity.whetherBeHospitalized == 1)
                }

                // A failure is reported as not in hospital, so the navigator gets a result on
                // either outcome.
                override fun failed(msg: String) {
                    Logger.warn(tag, "getIsInHospital failed ! $msg")
                    navigator.onInHospitalResult(false)
                }
            }))
    }

    /**
     * 检测当天是否进入过
     */
    fun checkEnterToday() {
        // Sends an EnterTodayReq built with no arguments. The three fields of the result are
        // passed to onEnterTodayResult unchanged.
        ApiClient.instance.commService.isEnterToday(EnterTodayReq()).compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle()).subscribe(Destiny(object : BaseCallBack<EnterTodayBean> {
                override fun success(entity: EnterTodayBean) {
                    navigator.onEnterTodayResult(
                        entity.friendWhetherDoctor,
                        entity.userIconImg,
                        entity.hospitalId
                    )
                }

                // On failure the navigator gets false with a null logo and a null hospital id, so
                // its implementation must accept nulls.
                override fun failed(msg: String) {
                    Logger.e(msg)
                    navigator.onEnterTodayResult(
                        false,
                        null,
                        null
                    )
                }

            }))
    }

    /**
     * 拉取各账号的最新消息
     */
    fun loadAccountHead() {
        // The request runs only when isPatient() is true. Otherwise showAccountHeads is never
        // called. Failures are only logged.
        if (AccountManager.instance.isPatient()) {
            ApiClient.instance.commService.queryAccountHead().compose(SchedulerTransformer().applySchedulers())
                .`as`(autoDisposeOnLifecycle())
                .subscribe(Destiny(object : BaseCallBack<List<AccountHeadBean>> {
                    override fun success(d: List<AccountHeadBean>) {
                        navigator.showAccountHeads(d)
                    }

                    override fun failed(msg: String) {
                        Logger.e(msg)
                    }
                }))
        }
    }

    fun loadMessageNotify() {
        Logger.info(tag, "getMessageNotify")
        // The account heads are requested first. The two requests are independent, though, and
        // their answers may arrive in either order.
        loadAccountHead()
        ApiClient.instance.commService.getMessageNotify().compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<MessageNotifyBean> {
                override fun success(entity: MessageNotifyBean) {
                    Logger.info(tag, "getMessageNotify success")
                    navigator.showMessageNotify(entity)
                }

                override fun failed(msg: String) {
                    Logger.error(tag, "getMessageNotify failed! $msg")
                }
            }))
    }


    /**
     * state is only logged. The listener is added only when the client for this key exists and is
     * connected. Otherwise no socket message reaches the navigator until this method runs again.
     * release uses the same key to remove the listener.
     */
    fun onSocketConnected(state: Int) {

        Logger.e("socket连接上了........." + state)
        val client = SocketFactory.getClient("398ru5923632069294658")
        if (client != null && client.isConnected) {
            client.addListener(socketListener)
        }
    }

    /**
     * Answer interface for fetchHideMessage. A successful request leads to onHideMessages with the
     * list. A failed one leads to onHideMessagesFailed with the message.
     */
    interface HideMessageCallback {
        fun onHideMessages(d: List<HideMessageBean>)
        fun onHideMessagesFailed(e: String)
    }

    /**
     * 删除指定的会话
     *
     * @param conversationInfo
     * @param callBack
     */
    fun removeConversation(conversationInfo: ConversationInfo, callBack: BaseCallBack<Entity>) {
        Logger.info(tag, "removeMessage type: " + conversationInfo.type)
        val userId: String
        // A group conversation is identified by its conversationId. Any other conversation is
        // identified by its id.
        if (conversationInfo.type == V2TIMConversation.V2TIM_GROUP) {
            userId = conversationInfo.conversationId
        } else {
            userId = conversationInfo.id
        }
        // Sends the doctor user's id, which may be null, the current time in whole seconds
        // (1700000000123 ms becomes 1700000000) and the chosen userId. Both answers are logged and
        // then passed on to callBack.
        ApiClient.instance.commService
            .removeMessage(
                AccountManager.instance.getDoctorUser()?.id,
                (System.currentTimeMillis() / 1000).toInt(), userId
            ).compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<Entity> {
                override fun success(d: Entity) {
                    Logger.info(tag, "removeMessage success")
                    callBack.success(d)
                }

                override fun failed(msg: String) {
                    Logger.warn(tag, "removeMessage failed!  " + msg)
                    callBack.failed(msg)
                }
            }))
    }

    /**
     * 拉取隐藏的消息
     * @param callBack
     */
    fun fetchHideMessage(callBack: HideMessageCallback) {
        Logger.info(tag, "getHideMessage")
        // The request is posted to the main thread and is built and subscribed only there.
        runOnMainThread({ requestHideMessage(this@MessageModel, callBack) })
    }

    /**
     * 获取到service对象
     * 业务接口
     * @param model
     * @param callBack
     */
    private fun requestHideMessage(model: MessageModel, callBack: HideMessageCallback) {
        // Works on the model passed in, using model.autoDisposeOnLifecycle and model.tag.
        // fetchHideMessage passes this same instance.
        val commService = ApiClient.instance.commService
        commService.getHideMessage(AccountManager.instance.getDoctorUser()?.id)
            .compose(SchedulerTransformer().applySchedulers())
            .`as`(model.autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<List<HideMessageBean>> {
                override fun success(d: List<HideMessageBean>) {
                    Logger.info(model.tag, "getHideMessage success")
                    callBack.onHideMessages(d)
                }

                override fun failed(msg: String) {
                    Logger.info(model.tag, "getHideMessage failed $msg")
                    callBack.onHideMessagesFailed(msg)
                }
            }))
    }


    fun getSearchHint(): ObservableField<String> {
        return searchHint
    }


    /**
     * The setters replace the field object itself, not its value. A binding that still holds the
     * old field will not see later changes made by clicks.
     */
    fun setSearchHint(searchHint: ObservableField<String>) {
        this.searchHint = searchHint
    }


    fun getShowNewUserHint(): ObservableField<Boolean> {
        return showNewUserHint
    }


    fun setShowNewUserHint(showNewUserHint: ObservableField<Boolean>) {
        this.showNewUserHint = showNewUserHint
    }

    fun getIsDoctorMode(): ObservableField<Boolean> {
        return isDoctorMode
    }

    fun setIsDoctorMode(isDoctorMode: ObservableField<Boolean>) {
        this.isDoctorMode = isDoctorMode
    }


    /**
     * Before the base release runs, removes the listener from the client with the key used in
     * onSocketConnected, if that client still exists.
     */
    override fun release() {
        SocketFactory.getClient("398ru5923632069294658")
            ?.removeListener(socketListener)
        super.release()
    }

    /**
     * Implemented by the screen. onSocketMessage is posted to the main thread. The other methods
     * are called from request answers, and onAccountWindowClosed from a delayed post.
     */
    interface MessageNavigator {
        fun onSocketMessage(data: SocketResponseBean)
        fun showMessageNotify(data: MessageNotifyBean)
        fun onInHospitalResult(isInHospital: Boolean)
        fun onEnterTodayResult(
            isWhetherDoctor: Boolean,
            userHospitalLogo: String?,
            hospitalId: String?
        )

        fun showAccountHeads(lists: List<AccountHeadBean>)

        /**
         * 账号选择窗口关闭
         */
        fun onAccountWindowClosed()
    }
}

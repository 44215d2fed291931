/*
 * Runs the message screen: a header with the signed-in user's info, plus a conversation list held
 * in a ConversationLayout that is built at runtime and added to the binding's container. initData
 * subscribes once to bus events, fills the header and builds the list. Bus event type 1 and
 * onAccountWindowClosed remove that layout and build a new one. The view model answers through the
 * navigator callbacks, which either change the title bar or merge system rows ahead of the
 * provider's existing rows, while socket messages update single rows by messageType. onDestroyView
 * resets the shared ConversationSettings and drops the bus subscription, so a later initData can
 * subscribe again.
 */
package com.android.jxr.message.ui

import android.annotation.SuppressLint
import android.os.Build
import android.view.View
import app.account.AccountManager
import app.date.ImageLoader
import app.date.Logger
import app.date.TextStyler
import app.event.EventBus
import app.social.ChatManager
import app.popup.RemindPopup
import app.ui.AppToast
import com.android.jxr.R
import com.android.jxr.common.base.BaseCommonFragment
import com.android.jxr.contacts.ui.ContactsFragment
import com.android.jxr.databinding.FragmentMessageBinding
import com.android.jxr.im.chat.ChatActivity2
import com.android.jxr.im.uikit.modules.conversation.ConversationLayout
import com.android.jxr.im.uikit.modules.conversation.base.ConversationInfo
import com.android.jxr.login.ui.AccountFragment
import com.android.jxr.login.ui.RelevanceAccountFragment
import com.android.jxr.message.vm.MessageModel
import com.android.jxr.message.window.HintDoubleClickWindow
import com.android.jxr.web.WebFragment
import com.bean.AccountHeadBean
import com.bean.Entity
import com.bean.MessageNotifyBean
import com.bean.SocketResponseBean
import com.event.OnMsgEvent
import com.network.callback.BaseCallBack
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.utils.ViewUtil
import conversation.ConversationUtil
import io.reactivex.disposables.Disposable
import conversation.ConversationSettings

/**
 * 消息界面
 */
class MessageFragment : BaseCommonFragment<FragmentMessageBinding, MessageModel>(),
    MessageModel.MessageNavigator, V2TIMValueCallback<V2TIMMessage> {

    /**
     * Bus subscription for OnMsgEvent; non-null means already subscribed, and onDestroyView sets
     * it back to null.
     */
    private var subscription: Disposable? = null
    /**
     * Last value from onInHospitalResult, false until that callback runs; openContacts passes it
     * to ContactsFragment when the contacts button is tapped.
     */
    private var inHospital = false
    /**
     * Current list view; each initConversationLayout call replaces it, so other methods read the
     * field rather than keeping their own reference.
     */
    private var conversationLayout: ConversationLayout? = null

    /**
     * 初始化ConversationLayout
     */
    private fun initConversationLayout() {
        Logger.info(logTag, message = "initConversationLayout")
        // A new layout is made on every call, so callers that rebuild must remove the old one from
        // the container first, or addView would leave two lists stacked there.
        conversationLayout = ConversationLayout(context)
        binding?.conversationContainer?.addView(conversationLayout)
        conversationLayout?.isClickable = false
        // setFocusable with an int flag exists only from API 26 (O), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            conversationLayout?.setFocusable(View.NOT_FOCUSABLE)
        }
        // The same view model is passed to init here and registered as the ConversationSettings
        // listener below, so the list and the shared settings report to one model.
        conversationLayout?.init(viewModel)
        conversationLayout?.conversationList?.setOnItemClickListener { view, position, conversationInfo ->
            onConversationItemClick(
                view,
                position,
                conversationInfo
            )
        }
        conversationLayout?.conversationList?.setOnItemRemoveClickListener { view, position, conversationInfo ->
            onConversationItemRemoveClick(
                view,
                position,
                conversationInfo
            )
        }
        conversationLayout?.conversationList?.setOnItemSystemListener { type, title ->
            onConversationSystemClick(type, title)
        }
        // Runs on every rebuild, so ConversationUtil is handed the newest layout each time.
        ConversationUtil.attach(conversationLayout)
        ConversationSettings.getInstance().setListener(viewModel)
    }

    /**
     * 条目点击        onItemClick
     */
    private fun onConversationItemClick(
        view: View?,
        position: Int,
        conversationInfo: ConversationInfo
    ) {
        openChat(conversationInfo)
    }

    /**
     * 移除条目  onItemRemoveClick
     */
    private fun onConversationItemRemoveClick(
        view: View?,
        position: Int,
        conversationInfo: ConversationInfo
    ) {
        Logger.info(logTag, message = "initConversationLayout onItemRemove type: ${conversationInfo.type}")

        // The row is removed only after the user confirms in the dialog, which runs the Runnable;
        // context!! throws if the fragment has no context when the remove button is tapped.
        HintDoubleClickWindow.show(context, context!!.getString(R.string.is_remove_message), context!!.getString(R.string.sure), context!!.getString(R.string.cancel), false, Runnable {
            removeConversation(conversationInfo)
        })
    }

    /**
     * 移除会话                   removeConversation
     */
    private fun removeConversation(conversationInfo: ConversationInfo) {
        // The view model call runs first, and the local list changes only on success. For any type
        // other than 2, the conversation is marked read, the unread total is fetched and stored,
        // and the row is removed after a delay. For type 2 the row is removed at once. On failure
        // the message is shown as a toast and the row stays.
        viewModel.removeConversation(conversationInfo, object : BaseCallBack<Entity> {
            override fun success(entity: Entity) {
                if (conversationInfo.type != 2) {
                    ChatManager.instance.markRead(conversationInfo.id, object : V2TIMCallback{
                        override fun onSuccess() {
                            Logger.info(logTag, message = "readMessage onSuccess")
                            // 获取开始统计未读消息总数
                            ChatManager.instance.getTotalUnreadCount( object :V2TIMValueCallback<Long?>{
                                override fun onSuccess(aLong: Long?) {
                                    Logger.info(logTag, message = "getTotalUnreadMessageCount count: $aLong")
                                    // The removal is scheduled through postDelayedTask with 500
                                    // ms, and the unread total is stored in the same callback
                                    // right after.
                                    postDelayedTask({
                                        openConversation(conversationInfo)
                                    }, 500L)
                                    // A null count leaves the stored total unchanged; Long.toInt
                                    // keeps only the low 32 bits.
                                    aLong?.let {
                                        ConversationSettings.getInstance().setTotalUnread(it.toInt())
                                    }
                                }

                                override fun onError(code: Int, desc: String?) {
                                    Logger.error(logTag, message = "getTotalUnreadMessageCount onError! code: $code , desc: $desc")
                                }
                            })
                        }

                        // If marking as read fails, the error is only logged and the row is not
                        // removed.
                        override fun onError(code: Int, desc: String) {
                            Logger.info(logTag, message = "readMessage onError code: $code , desc: $desc")
                        }
                    })
                } else {
                    ConversationUtil.removeConversation(conversationLayout, conversationInfo)
                }
            }

            override fun failed(msg: String) {
                AppToast.showTextToast(context, msg)
            }
        })
    }

    /**
     * Removes the row from the current layout through ConversationUtil; called only from the
     * delayed task in removeConversation.
     */
    private fun openConversation(conversationInfo: ConversationInfo) {
        ConversationUtil.removeConversation(conversationLayout, conversationInfo)
    }

    /**
     * 会话列表跳转
     */
    private fun onConversationSystemClick(type: String?, title: String?) {
        // Maps a system row's type string to a destination. Three types open web pages that differ
        // only in the type query value, two open DoctorFriendFragment (the hospital one with 1),
        // one opens RelevanceAccountFragment, and any other value, null included, opens
        // AccountFragment with 1.
        when (type) {
            "community" -> WebFragment.openPath(
                context,
                "/#/pages/index/message/messagesType?type=community&back=1"
            )
            "announcement" -> WebFragment.openPath(
                context,
                "/#/pages/index/message/messagesType?type=site&back=1"
            )
            "systemMsg" -> WebFragment.openPath(
                context,
                "/#/pages/index/message/messagesType?type=system&back=1"
            )
            "friendApplyMsg" -> DoctorFriendFragment.start(context)
            "hospitalMsg" -> DoctorFriendFragment.start(context, 1)
            "userAccountRelationMsg" -> RelevanceAccountFragment.launch(context)
            else -> AccountFragment.launch(context, 1)
        }
    }

    /**
     * 初始化事件      initEvent
     */
    @SuppressLint("AutoDispose")
    private fun initEvent() {
        Logger.info(logTag, message = "initEvent")
        // The guard stops a second subscription when initData runs again on the same instance.
        if (subscription == null) {
            // No scheduler is set, so handleMsgEvent runs on whatever thread the bus delivers on.
            subscription = EventBus.instance.observe(OnMsgEvent::class.java).subscribe { msgEvent ->
                handleMsgEvent(msgEvent)
            }
        }
        // 长连接可能在本页之前已连上
        viewModel.onSocketConnected(1)
    }

    /**
     * 处理接收通知
     */
    private fun handleMsgEvent(msgEvent: OnMsgEvent) {
        // Type 0 repeats the socket-connected call, type 1 reloads the header and rebuilds the
        // list, and type 2 edits a remark; any other type is ignored.
        if (msgEvent.type == 0) {
            Logger.info(logTag, message = "initEvent OnMsgEvent")
            viewModel.onSocketConnected(1)
        } else if (msgEvent.type == 1) {
            initUserInfoView()
            // The old layout is removed before initConversationLayout adds the new one, keeping a
            // single list in the container.
            binding.conversationContainer.removeView(conversationLayout)
            initConversationLayout()
        } else if (msgEvent.type == 2) {
            // Type 2 changes the remark on the first row whose id matches, and redraws the list.
            conversationLayout?.conversationList?.list?.let { list ->
                // 备注信息更新
                for (i in list.indices) {
                    // Ids are compared with equals; if no row matches, nothing changes and no
                    // refresh happens.
                    if (list[i].id == msgEvent.id) {
                        list[i].remark = msgEvent.remark
                        conversationLayout?.conversationList?.adapter?.refreshList()
                        break
                    }
                }
            }
        }
    }

    /**
     * 初始化用户信息
     */
    private fun initUserInfoView() {
        Logger.info(logTag, message = "initUserInfoView")
        // The header is shown only for patients, and the rest of the method branches on the same
        // check.
        ViewUtil.setVisible(
            binding?.userInfoLayout,
            AccountManager.instance.isPatient()
        )
        val doctorUser = AccountManager.instance.getDoctorUser()
        if (AccountManager.instance.isPatient()) {
            // The styled range runs from 0 to the doctor user's nickname length, falling back to 1
            // when that user or nickname is null; for example, a 3-character nickname styles
            // characters 0..3 of the display name.
            TextStyler.setStyledText(
                binding?.userNameView,
                AccountManager.instance.getDisplayName(),
                14,
                0,
                doctorUser?.nickName?.length ?: 1,
                R.color.c_333333,
                -1
            )
            ImageLoader.loadByGender(binding?.avatarView, AccountManager.instance.getAvatarUrl())
            ViewUtil.setVisible(
                binding?.statusView,
                AccountManager.instance.isLoggedIn()
            )
            // 加载管理账号头像信息
            viewModel?.loadAccountHead()
        } else {
            // 检查医院可进入和医生状态
            viewModel?.checkEnterToday()
            // checkEnterToday always runs for non-patients, but the hospital check runs only when
            // a doctor user with a non-null id exists.
            AccountManager.instance.getDoctorUser()?.id?.let { doctorId ->
                // 检查医生是否有在医院服务
                viewModel?.checkInHospital(doctorId)
            }
        }
    }

    override fun createViewModel(): MessageModel {
        return MessageModel(context, this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_message
    }

    override fun getVariableId(): Int {
        return 22
    }

    override fun onSocketMessage(data: SocketResponseBean) {
        Logger.info(logTag, "onSocketMessage: ${data.messageType}, message：${data.message}")
        // Each socket message updates one system row with a count of 1. Types 0, 1 and 2 share the
        // community row. Type 6 is applied only for non-patients, and type 7 refreshes the account
        // heads only when its list is present. Any type not listed, such as 5 or 8, is ignored.
        when (data.messageType) {
            0, 1, 2 -> ConversationUtil.updateCommunity(conversationLayout, data, 1, null)
            3 -> ConversationUtil.updateAnnouncement(conversationLayout, data, 1, null)
            4 -> ConversationUtil.updateSystemMsg(conversationLayout, data, 1, null)
            6 -> {
                // 好友申请消息（医护）
                if (!AccountManager.instance.isPatient()) {
                    ConversationUtil.updateFriendApply(conversationLayout, data, 1, null)
                }
            }
            7 -> {
                // 关联账号信息
                data.relationAccountMsg?.let { lists ->
                    showAccountHeads(lists)
                }
            }
            10 -> ConversationUtil.updateAccountRelation(
                conversationLayout,
                data,
                1,
                null
            )
            13 -> {
                ConversationUtil.updateHospitalMsg(conversationLayout, data, 1, null)
            }
        }
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        // initEvent runs first, so the bus subscription exists before the header and list are
        // built.
        Logger.info(logTag, message = "initGlobalParams")

        // 初始化变量
        initEvent()
        initUserInfoView()
        initConversationLayout()
    }

    /**
     * 关联账号窗口关闭
     */
    override fun onAccountWindowClosed() {
        // Same rebuild as bus event type 1, followed by closing the progress dialog and showing
        // the reminder popup.
        initUserInfoView()
        binding.conversationContainer.removeView(conversationLayout)
        initConversationLayout()
        hideProgressDialog()
        // 提示当前使用的账号
        RemindPopup.show(context)
    }

    override fun onSuccess(message: V2TIMMessage?) {
        Logger.info(logTag, message = "V2TIMMessage onSuccess")
    }

    /**
     * 今日可进入回调
     */
    override fun onEnterTodayResult(
        isWhetherDoctor: Boolean,
        userHospitalLogo: String?,
        hospitalId: String?
    ) {
        // The contacts button is set for doctors and others alike; its handler reads inHospital at
        // tap time, not now.
        titleView.setRightButton(R.mipmap.user_constact_icon) { v -> openContacts(userHospitalLogo, hospitalId, v) }
        titleView.setTitleText(R.string.home_1)

        // 医院入口
        if (isWhetherDoctor) {
            // Doctors get the hospital logo, which opens the page for hospitalId, plus the
            // hospital entry view; others get the divider and a hidden logo icon.
            titleView.setVisibilityDivider(false)
            titleView.setLogoWithClick(userHospitalLogo) { v -> openHospitalPage(hospitalId, v) }
            ViewUtil.setVisible(binding.hospitalEntryView, true)
        } else {
            showDivider()
            ViewUtil.setViewsVisible(arrayOf(titleView.logoIcon), false)
        }
    }

    /**
     * 是否在医院回调
     */
    override fun onInHospitalResult(isInHospital: Boolean) {
        Logger.info(logTag, "onInHospitalCallback isInHospital: $isInHospital")

        // Logo and title visibility are set as opposites, so exactly one of them shows.
        inHospital = isInHospital
        titleView.setLogoIconVisibility(isInHospital)
        titleView.setTitleVisible(!isInHospital)
    }

    /**
     * 显示关联账号头像
     */
    override fun showAccountHeads(lists: List<AccountHeadBean>) {
        // An empty list hides the heads view and leaves its images untouched.
        ViewUtil.setVisible(
            binding.accountHeadsView,
            lists.isNotEmpty()
        )
        if (lists.isNotEmpty()) {
            binding.accountHeadsView.setImages(lists)
        }
    }

    /**
     * 显示消息通知
     */
    override fun showMessageNotify(data: MessageNotifyBean) {
        Logger.info(logTag, message = "onMessage data: $data")

        // 更新系统会话数量
        val conversationInfoList: MutableList<ConversationInfo> = ArrayList<ConversationInfo>()

        data.announcement?.let { announcement ->
            ConversationUtil.updateAnnouncement(
                conversationLayout,
                announcement,
                data.announcementNumber,
                conversationInfoList
            )
        }
        data.systemMsg?.let { systemMsg ->
            ConversationUtil.updateSystemMsg(
                conversationLayout,
                systemMsg,
                data.systemMsgNumber,
                conversationInfoList
            )
        }
        data.community?.let { community ->
            ConversationUtil.updateCommunity(
                conversationLayout,
                community,
                data.communityNumber,
                conversationInfoList
            )
        }
        // A doctor-mode flag that is null or false takes the else branch. Doctor mode adds the
        // account row with a count of 1 and the account-relation row. The other branch adds
        // friend-apply and hospital rows, with the hospital row taking isRead as its third
        // argument.
        if (viewModel.getIsDoctorMode().get() == true) {
            data.accountMsg?.let { accountMsg ->
                ConversationUtil.updateAccountMsg(
                    conversationLayout,
                    accountMsg,
                    1,
                    conversationInfoList
                )
            }
            data.userAccountRelationMsg?.let { userAccountRelationMsg ->
                ConversationUtil.updateAccountRelation(
                    conversationLayout,
                    userAccountRelationMsg,
                    data.userAccountRelationNumber,
                    conversationInfoList
                )
            }
        } else {
            data.friendApplyMsg?.let { friendApplyMsg ->
                ConversationUtil.updateFriendApply(
                    conversationLayout,
                    friendApplyMsg,
                    data.friendApplyNumber,
                    conversationInfoList
                )
            }
            data.hospitalMsg?.let { hospitalMsg ->
                ConversationUtil.updateHospitalMsg(
                    conversationLayout,
                    hospitalMsg,
                    data.hospitalMsg!!.isRead,
                    conversationInfoList
                )
            }
        }

        val dataSource: MutableList<ConversationInfo> =
            ConversationSettings.getInstance().provider.dataSource
        Logger.info(logTag, message = "onMessage dataSource: $dataSource")

        // New system rows come first, then the existing data source; for example, two new rows and
        // five existing give seven rows, with the new ones at indices 0 and 1.
        conversationInfoList.addAll(dataSource)
        Logger.info(logTag, message = "onMessage dataSource: $conversationInfoList")

        // The working list is cleared only after both adapter refresh calls have run.
        ConversationSettings.getInstance().provider.replaceData(conversationInfoList)
        conversationLayout?.conversationList?.adapter?.refreshList()
        conversationLayout?.conversationList?.adapter?.notifyDataSetChanged()
        conversationInfoList.clear()
    }

    override fun isTitleBarEnabled(): Boolean {
        // Enabled only for non-patients, matching the branch of initUserInfoView where the view
        // model drives the title view.
        return !AccountManager.instance.isPatient()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.info(logTag, "onDestroyView")

        // Resets the shared settings and removes the listener set in initConversationLayout before
        // unsubscribing; setting subscription to null lets initEvent subscribe again if the view
        // is created anew.
        ConversationSettings.getInstance().reset()
        ConversationSettings.getInstance().removeListener()
        EventBus.instance.unsubscribe(subscription)
        subscription = null
    }

    /**
     * Error side of the V2TIMValueCallback<V2TIMMessage> this fragment implements; only the code
     * is logged, not desc.
     */
    override fun onError(code: Int, desc: String?) {
        Logger.error(logTag, "onError code: $code")
    }

    override fun onShow() {
        super.onShow()
        Logger.info(logTag, "onShow")
        initUserInfoView()
        // reloadData runs 200 ms later and only hides the soft keyboard, while the header and list
        // are refreshed right away.
        postDelayedTask({ reloadData() }, 200L)
        conversationLayout?.refresh(viewModel)
    }

    /**
     * 打开通讯录
     */
    private fun openContacts(logo: String?, hospitalId: String?, v: View) {
        ContactsFragment.start(context, logo, hospitalId, inHospital)
    }

    /**
     * 打开医院主页
     */
    private fun openHospitalPage(id: String?, v: View) {
        // A null hospitalId is written into the path as the text null by the string template.
        WebFragment.openPath(context, "/#/pages/hospital/index?back=1&id=$id")
    }

    private fun reloadData() {
        hideSoftKeyboard()
    }

    /**
     * 打开聊天界面
     */
    private fun openChat(conversationInfo: ConversationInfo) {
        // Opens the chat with the conversation's id and nickname.
        ChatActivity2.start(
            context,
            conversationInfo.id,
            conversationInfo.nickName
        )
    }
}

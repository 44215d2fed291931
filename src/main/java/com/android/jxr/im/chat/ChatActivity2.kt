/*
 * Runs a one-to-one chat screen. It reads a serialized ChatInfo from the launching intent, wires a
 * ChatLayout and its title bar, and fills the header from the DoctorUserBean that ChatVm hands
 * back through onDoctorLoaded. The state shared across lifecycle callbacks is chatInfo, which may
 * stay uninitialized and is checked with isInitialized where it matters. A second piece of shared
 * state is eventSubscription, released before every re-subscribe and on destroy. The companion
 * object holds private extension helpers that serve as listener bodies, plus the static start()
 * entry point.
 */
package com.android.jxr.im.chat

import app.account.AccountManager
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import app.config.ApiEndpoints
import audio.AudioPlayer
import app.event.EventBus
import com.android.jxr.R
import com.android.jxr.common.base.BaseCommonActivity
import com.android.jxr.databinding.ActivityChatBinding
import com.android.jxr.im.patientdata.bean.ImageBean
import com.android.jxr.im.patientdata.window.PatientDataWindow
import com.android.jxr.im.uikit.component.TitleBarLayout
import com.android.jxr.im.uikit.modules.chat.ChatLayout
import com.android.jxr.im.uikit.modules.chat.base.ChatInfo
import com.android.jxr.im.uikit.modules.chat.layout.message.MessageLayout
import com.android.jxr.message.ui.ChatSettingFragment
import com.android.jxr.message.window.HintWindow
import com.android.jxr.user.event.InHospitalEvent
import com.android.jxr.web.WebFragment
import com.bean.DoctorUserBean
import com.bean.MessageInfo
import com.bean.WebBean
import com.tencent.imsdk.v2.V2TIMManager
import com.utils.ViewUtil
import app.social.ChatManager
import com.gyf.immersionbar.ImmersionBar
import message.MessageFactory
import navigation.Navigator
import io.reactivex.disposables.Disposable
import app.date.Logger
import app.date.ScreenUtil

class ChatActivity2 : BaseCommonActivity<ActivityChatBinding, ChatVm>(), ChatVm.Navigator {

    /**
     * Set by initBeforeCreate or loadChatInfo; initGlobalParams and onResume check isInitialized
     * before use, while onDoctorLoaded and openChatSettings read it directly.
     */
    private lateinit var chatInfo: ChatInfo
    private lateinit var chatLayout: ChatLayout
    private lateinit var titleBar: TitleBarLayout
    /**
     * Stays null until the patient icon is tapped, and each tap replaces it; onResume refreshes it
     * when present.
     */
    private var patientDataWindow: PatientDataWindow? = null
    /**
     * Disposed before each new observe call and in onDestroy, so repeated initGlobalParams runs
     * keep at most one live InHospitalEvent observer.
     */
    private var eventSubscription: Disposable? = null

    /**
     * Called from onNewIntent. With no extras it shows the offline hint and keeps the previous
     * chatInfo. The layout is not rebound here; only later reads of chatInfo, such as onResume's
     * loadUserInfo, see the new value.
     */
    private fun loadChatInfo(intent: Intent?) {
        val extras = intent?.extras
        if (extras == null) {
            showOfflineHint()
            return
        }

        // Precondition: the extras must hold a ChatInfo under EXTRA_CHAT_INFO, since the result is
        // cast to a non-null ChatInfo.
        chatInfo = extras.getSerializable(EXTRA_CHAT_INFO) as ChatInfo

        // The new chatInfo is stored even when the IM login is not LOGINED; in that case the hint
        // appears as well.
        val loginStatus = V2TIMManager.getInstance().loginStatus
        if (loginStatus != V2TIMManager.V2TIM_STATUS_LOGINED) {
            showOfflineHint()
        }
    }

    /**
     * Sets the agreement flag before showing the hint; confirming the hint runs logoutAndExit.
     */
    private fun showOfflineHint() {
        AccountManager.instance.setAgreementFlag(true)
        HintWindow.show(
            this, getString(R.string.login_off_line), getString(R.string.confirm), false
        ) { logoutAndExit() }
    }

    override fun initBeforeCreate() {
        Logger.info(tag, "getIntentParams")
        // Without the extra, chatInfo stays uninitialized and initGlobalParams then finishes the
        // page.
        if (intent != null && intent.hasExtra(EXTRA_CHAT_INFO)) {
            chatInfo = intent.getSerializableExtra(EXTRA_CHAT_INFO) as ChatInfo
        }
    }

    @SuppressLint("AutoDispose")
    override fun initGlobalParams() {
        Logger.debug(tag, "initGlobalParams")

        val chatActivity = this

        // Releases any subscription from an earlier run (the patient-data flow calls this method
        // again) before observing anew.
        EventBus.instance.unregister(eventSubscription)
        // Any InHospitalEvent just shows the in-hospital tag; the event's contents are not read.
        eventSubscription = EventBus.instance.observe(InHospitalEvent::class.java).subscribe { inHospitalEvent ->
            chatActivity.showInHospitalTag(inHospitalEvent)
        }

        chatLayout = binding.chatLayout
        titleBar = chatLayout.titleBar

        // The patient icon is visible only for patient accounts, but its click listener is
        // attached for every account.
        if (AccountManager.instance.isPatient()) {
            titleBar.patientIv.visibility = View.VISIBLE
        } else {
            titleBar.patientIv.visibility = View.GONE
        }

        titleBar.patientIv.setOnClickListener { view -> chatActivity.showPatientData(view) }

        // Top padding equal to the status bar height keeps the layout content below the status
        // bar.
        ViewUtil.setPadding(chatLayout, 0, ScreenUtil.getStatusBarHeight(), 0, 0)

        // The title bar visibility and listener above are already set even when the page finishes
        // here.
        if (!::chatInfo.isInitialized) {
            Logger.info(tag, "initGlobalParams mChatInfo isInitialized = false to finish page")
            finish()
        } else {
            chatLayout.initDefault()
            chatLayout.setChatInfo(chatInfo)
            chatLayout.getInputLayout().refresh()

            // Role mapping example: a patient account whose doctor user id is "p1", chatting with
            // chatInfo id "d9", gets patientId "p1" and doctorId "d9". A doctor account gets the
            // reverse. Nothing is set when there is no doctor user.
            val doctorUser = AccountManager.instance.getDoctorUser()
            if (doctorUser != null) {
                if (AccountManager.instance.isPatient()) {
                    ChatManager.instance.setPatientId(doctorUser.id)
                    ChatManager.instance.setDoctorId(chatInfo.getId())
                } else {
                    ChatManager.instance.setDoctorId(doctorUser.id)
                    ChatManager.instance.setPatientId(chatInfo.getId())
                }
            }

            if (AccountManager.instance.isVoiceReceiver()) {
                titleBar.statusImageView.visibility = View.VISIBLE
            } else {
                titleBar.statusImageView.visibility = View.GONE
            }

            titleBar.setOnLeftClickListener { view -> chatActivity.onBackClick(view) }

            // The settings button works only for type 1, which start() always sets.
            if (chatInfo.getType() == 1) {
                titleBar.setOnRightClickListener { view -> chatActivity.openChatSettings(view) }
            }

            chatLayout.messageLayout.setOnItemClickListener(object : MessageLayout.OnItemClickListener {
                override fun onMessageLongClick(view: View, position: Int, messageInfo: MessageInfo?) {
                    if (messageInfo == null) {
                        return
                    }
                    val abs = chatActivity.chatLayout
                    abs.messageLayout.showItemPopMenu(position - 1, messageInfo, view)
                }

                override fun onItemClick(view: View, position: Int, messageInfo: MessageInfo?) {
                    if (messageInfo == null) {
                        return
                    }
                    // Taps on the user's own messages do nothing; taps on another sender's message
                    // open that sender's profile page.
                    if (messageInfo.isSelf) {
                        return
                    }

                    // Patient with friend == 0: page built with 0 and "&type=friend" rewritten to
                    // "&type=search". Other patients: built with 0, rewritten to "&type=doctor".
                    // Doctor accounts: built with 1, rewritten to "&type=doctor". The match is
                    // case-sensitive, so a URL without that exact text passes through unchanged.
                    var url: String
                    if (AccountManager.instance.isPatient()) {
                        // If viewModel is null, null == 0 is false, so the doctor-type URL is
                        // chosen.
                        url = if (viewModel?.friend == 0) {
                            val original = ApiEndpoints.buildFriendPageUrl(0, messageInfo.fromUser)
                            original.replace("&type=friend", "&type=search", false)
                        } else {
                            val original = ApiEndpoints.buildFriendPageUrl(0, messageInfo.fromUser)
                            original.replace("&type=friend", "&type=doctor", false)
                        }
                    } else {
                        val original = ApiEndpoints.buildFriendPageUrl(1, messageInfo.fromUser)
                        url = original.replace("&type=friend", "&type=doctor", false)
                    }

                    val bean = WebBean()
                    val doctorUser = AccountManager.instance.getDoctorUser()
                    // The hospital id is null when the account has no doctor user.
                    bean.setHospitalId(if (doctorUser == null) null else doctorUser.hospitalId)
                    WebFragment.openPath(this@ChatActivity2, url, bean)
                }
            })
        }
    }

    /**
     * The activity is passed twice, once as itself and once as the ChatVm.Navigator, whose
     * onDoctorLoaded is implemented below.
     */
    override fun createViewModel(): ChatVm {
        return ChatVm(this, this)
    }

    /**
     * The title prefers userRemark; a null or empty remark (e.g. "") falls back to nickName.
     */
    override fun onDoctorLoaded(doctorUserBean: DoctorUserBean) {
        Logger.debug(TAG, "onUserInfo medicalStatus: " + doctorUserBean.medicalStatus)
        if (doctorUserBean.userRemark != null && doctorUserBean.userRemark != "") {
            titleBar.getMiddleTitle().text = doctorUserBean.userRemark
        } else {
            titleBar.getMiddleTitle().text = doctorUserBean.nickName
        }

        val certification = doctorUserBean.doctorCertified
        // Only the exact string "1" counts as certified. Certified users show the cert icon and
        // hospital name. Others show the tube stage name and an in-hospital tag when medicalStatus
        // == 1. The subtitle is only ever made visible here, never hidden.
        if (certification != null && certification == "1") {
            titleBar.getCerImageView().setVisibility(View.VISIBLE)
            if (!TextUtils.isEmpty(doctorUserBean.hospitalName)) {
                titleBar.getMiddleTitleSub().text = doctorUserBean.hospitalName
                titleBar.getMiddleTitleSub().setVisibility(View.VISIBLE)
            }
        } else {
            if (!TextUtils.isEmpty(doctorUserBean.tubeStageName)) {
                titleBar.getMiddleTitleSub().setVisibility(View.VISIBLE)
                titleBar.getMiddleTitleSub().text = doctorUserBean.tubeStageName
            }
            if (doctorUserBean.medicalStatus == 1) {
                titleBar.getTvInHospital().setVisibility(View.VISIBLE)
            } else {
                titleBar.getTvInHospital().setVisibility(View.GONE)
            }
        }

        // chatInfo keeps nickName even when the title shows the remark.
        chatInfo.setChatName(doctorUserBean.nickName)
        chatInfo.setSex(doctorUserBean.sex)
        chatInfo.setInHospital(doctorUserBean.isInHospital)

        // In this branch isUnsubscribe() is true, so input is disabled and the unsubscribed state
        // is set. Otherwise, service-open is true only for patient accounts with isServiceOpen.
        if (doctorUserBean.isUnsubscribe()) {
            chatLayout.setInputEnabled(!doctorUserBean.isUnsubscribe())
            chatLayout.setUnsubscribed(doctorUserBean.isUnsubscribe())
        } else {
            val malePatient = AccountManager.instance.isPatient() && AccountManager.instance.isServiceOpen
            chatLayout.setServiceOpen(malePatient)
        }

        // sex == 1 means male. Patient accounts use the loaded user's sex; other accounts use
        // their own doctor user's sex, or false when there is none.
        if (AccountManager.instance.isPatient()) {
            chatLayout.getInputLayout().setMale(doctorUserBean.sex == 1)
        } else {
            val doctorUser = AccountManager.instance.getDoctorUser()
            chatLayout.getInputLayout().setMale(doctorUser != null && doctorUser.sex == 1)
        }
    }

    /**
     * Forwards every result to the input's more-actions fragment, before the mention handling
     * below.
     */
    fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        chatLayout.getInputLayout().getInputMoreFragment().onActivityResult(requestCode, resultCode, data)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        dispatchActivityResult(requestCode, resultCode, data)
        // Request 1 with result 3 carries a mention pick; its name card and id are added to the
        // input. Missing data adds nothing.
        if (requestCode == 1 && resultCode == 3) {
            if (data != null) {
                val user_id_select = data.getStringExtra("user_id_select")
                val user_namecard_select = data.getStringExtra("user_namecard_select")
                chatLayout.getInputLayout().addMentionUser(user_namecard_select, user_id_select)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar styling is applied after super.onCreate.
        ImmersionBar.with(this).statusBarColor(R.color.c_f5f5f5).statusBarDarkFont(true).fitsSystemWindows(true).init()
    }

    override fun onDestroy() {
        // Leaves the chat before dropping the event subscription.
        chatLayout.exitChat()
        EventBus.instance.unregister(eventSubscription)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Logger.info(tag, "onNewIntent")
        loadChatInfo(intent)
    }

    override fun onPause() {
        super.onPause()
        // Stops any audio playback when the page goes to the background.
        AudioPlayer.getInstance().stop()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the peer's info on every resume so the header and input state stay current.
        if (!::chatInfo.isInitialized) return
        viewModel.loadUserInfo(chatInfo.getId())
        if (patientDataWindow != null) {
            patientDataWindow!!.refresh()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_chat
    }

    override fun getVariableId(): Int {
        return 0
    }

    override fun initData() {
    }

    /**
     * Helpers are declared as ActivityChat2 extensions so they can reach the activity's private
     * fields from the companion object.
     */
    companion object Launcher {

        private const val TAG = "ChatActivity2"

        private const val EXTRA_CHAT_INFO = "chatInfo"

        private fun ChatActivity2.showInHospitalTag(inHospitalEvent: InHospitalEvent) {
            titleBar.getTvInHospital().setVisibility(View.VISIBLE)
        }

        private fun ChatActivity2.showPatientData(view: View) {
            Logger.debug(tag, "initGlobalParams patientIv onClick")
            val patientDataWindow = PatientDataWindow(
                this, object : PatientDataWindow.Callback {
                    override fun onImagesSelected(imageList: ArrayList<ImageBean>) {
                        for (imageBean in imageList) {
                            // Each selected bitmap is written to the media store, and the returned
                            // URI string is sent as its own image message.
                            val path = MediaStore.Images.Media.insertImage(
                                contentResolver, imageBean.bitmap, null, null
                            )
                            val imageMessage = MessageFactory.buildImageMessage(Uri.parse(path), true)
                            val chatLayout = this@showPatientData.chatLayout
                            chatLayout.sendMessage(imageMessage, true)
                        }
                        // After sending, the page setup runs again after 500 ms; this re-registers
                        // the event subscription and listeners, and the earlier subscription
                        // is released first.
                        val chatActivity = this@showPatientData
                        chatActivity.binding.chatLayout.postDelayed(
                            { chatActivity.initGlobalParams() }, 500
                        )
                    }

                    override fun onConfirm() {
                        Logger.debug(tag, "initGlobalParams patientIv onConfirm")
                    }

                    override fun onDismiss() {
                        Logger.debug(tag, "initGlobalParams patientIv onDismiss")
                    }
                }, ChatManager.instance.getPatientInfo()
            )
            // Stored so that onResume can refresh the open window.
            this@showPatientData.patientDataWindow = patientDataWindow
            this@showPatientData.patientDataWindow!!.show()
        }

        private fun ChatActivity2.onBackClick(view: View) {
            finish()
        }

        private fun ChatActivity2.openChatSettings(view: View) {
            val bundle = Bundle()
            val chatInfo = this@openChatSettings.chatInfo
            bundle.putSerializable("content", chatInfo)
            // The settings page receives the current ChatInfo under the key "content".
            Navigator.open(this@openChatSettings, ChatSettingFragment::class.java, bundle)
        }

        /**
         * Logs out of chat before closing the page.
         */
        private fun ChatActivity2.logoutAndExit() {
            ChatManager.instance.logout()
            finish()
        }

        /**
         * Builds a type-1 ChatInfo from the given id and name. FLAG_ACTIVITY_NEW_TASK lets a
         * non-activity context launch the page.
         */
        @JvmStatic
        fun start(context: Context?, userId: String?, userName: String?) {
            val intent = Intent(context, ChatActivity2::class.java)
            val chatInfo = ChatInfo()
            chatInfo.setChatName(userName)
            chatInfo.setId(userId)
            chatInfo.setType(1)
            intent.putExtra(EXTRA_CHAT_INFO, chatInfo)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            Navigator.open(context, intent)
        }
    }
}

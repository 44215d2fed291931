package com.android.jxr

import app.account.AccountManager
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import audio.AudioPlayer
import app.event.EventBus
import com.android.jxr.common.widgets.DrawableTextView
import com.android.jxr.contacts.ui.ContactsFragment
import com.android.jxr.databinding.ActivityMainBinding
import com.android.jxr.im.thirdpush.HUAWEIHmsMessageService
import com.android.jxr.kit.ui.KitFragment
import com.android.jxr.kit.ui.KitUserFragment
import com.android.jxr.login.ui.LoginFragment
import com.android.jxr.login.ui.UnsubscribeFragment
import com.android.jxr.message.ui.MessageFragment
import com.android.jxr.message.window.HintWindow
import com.android.jxr.user.event.WebViewEvent
import com.android.jxr.web.WebFragment
import com.bean.Entity
import com.bean.ForcedOfflineBean
import com.bean.JourneyDataBean
import com.bean.JourneyPointsBean
import com.bean.WebBean
import com.event.MainAppEvent
import com.event.OnWebEvent
import com.navigation.PageFragment
import com.navigation.TabActivity
import com.network.NetworkMonitor
import com.network.api.ApiClient
import com.network.callback.BaseCallBack
import com.network.commen.Destiny
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.imsdk.v2.V2TIMSignalingInfo
import com.utils.PermissionUtil
import com.utils.ViewUtil
import com.gyf.immersionbar.ImmersionBar
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.disposables.Disposable
import conversation.ConversationSettings
import app.edit.cache.EditCache
import app.social.ChatManager
import app.social.ShareManager
import app.social.SocketHelper
import journey.JourneyCache
import liteav.CallInfo
import liteav.TRTCAVCallImpl
import app.daldanex.DaldaNexCache
import message.MessageListener
import navigation.Navigator
import app.fragment.ParamStore
import registry.MessageListenerRegistry
import app.report.ReportState
import rx.SchedulerTransformer
import app.ui.AppToast
import app.date.AppContextHolder
import app.date.CacheManager
import app.date.Logger
import app.date.ScreenUtil

/**
 * Main tab host. Each tab's content depends on isPatient(): patients get message, contacts, kit
 * and two web tabs; other users get web, web, kit, message and web.
 */
class MainActivity : TabActivity(), NetworkMonitor.NetStatusObserver, PermissionUtil.MPermissionCallBacks,
    View.OnClickListener, ConversationSettings.BadgeListener {
    lateinit private var views: Array<DrawableTextView?>
    private var mBinding: ActivityMainBinding? = null
    private var tappedTab = 0
    private var webFragment: WebFragment? = null
    private var pendingCallInfo: CallInfo? = null

    private lateinit var eventBus: Disposable

    /**
     * Registered with MessageListenerRegistry in initSdks and removed in onDestroy, so the same
     * instance must be used for both calls.
     */
    private var forcedOfflineListener: MessageListener =
        object : MessageListener {
            override fun onForceOffline() {
                handleForcedOffline()
            }
        }

    private fun handleForcedOffline() {
        ApiClient.instance.commService.forcedOffline()
            .compose(SchedulerTransformer().applySchedulers())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle))).subscribe(Destiny(object : BaseCallBack<ForcedOfflineBean> {
                override fun success(bean: ForcedOfflineBean) {
                    // Set before the hint opens so the token-expired event (type 4) does not open
                    // a second hint for the same session.
                    AccountManager.instance.isForcedOffline = true
                    HintWindow.show(
                        this@MainActivity,
                        bean.content,
                        getString(R.string.confirm),
                        false
                    ) { ->
                        logoutIm()
                    }
                }
                override fun failed(p1: String) {
                }
                private fun logoutIm() {
                    ChatManager.instance.logout()
                }
            }))
    }

    private fun loadPageInfo() {
        // Journey page info and points are loaded only for non-patient accounts; loadPoints
        // repeats the check because it can be called on its own.
        if (AccountManager.instance.isPatient()) {
            return
        }
        ApiClient.instance.commService.getAllPageInfo().compose(SchedulerTransformer().applySchedulers())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
            .subscribe(Destiny(JourneyDataCallback()));
        loadPoints()
    }

    private fun loadPoints() {
        if (AccountManager.instance.isPatient()) {
            return
        }
        ApiClient.instance.commService.getPoints().compose(SchedulerTransformer().applySchedulers())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
            .subscribe(Destiny(JourneyPointsCallback()))
    }

    override fun onClick(v: View?) {
        // Fast repeat taps are dropped before any selection state changes.
        if (ViewUtil.isFastClick(v)) return
        for (view in views) {
            if (view == null) continue
            view.setSelected(v?.id == view.id)
        }
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .init()

        // Maps the tapped tab view to its index; an unknown id gives -1, which is still passed on
        // to onTabTapped.
        val tabIndex = when (v?.id) {
            R.id.home_tab_one -> 0
            R.id.home_tab_two -> 1
            R.id.home_tab_three -> 2
            R.id.home_tab_four -> 3
            R.id.home_tab_five -> 4
            else -> -1
        }

        onTabTapped(tabIndex)
    }

    /**
     * The subscription is kept in eventBus and unregistered in onDestroy, so it lives as long as
     * the activity.
     */
    @SuppressLint("AutoDispose")
    private fun subscribeEvents() {
        val disposable = EventBus.instance.toObservable(MainAppEvent::class.java).subscribe {
            when {
                (it.type == 1) -> onClick(views[it.index])
                (it.type == 2) -> {
                    LoginFragment.launch(this, 4)
                    finish()
                }
                (it.type == 3) -> {
                    ViewUtil.updateViewVisibility(mBinding?.homeBarView, it.status)
                    ViewUtil.updateViewVisibility(mBinding?.homeDividerView, it.status)
                }
                (it.type == 4) -> {
                    // Token expired: show the hint only once
                    if (!AccountManager.instance.isForcedOffline) {
                        AccountManager.instance.isForcedOffline = true
                        HintWindow.show(this, getString(R.string.token_error), getString(R.string.confirm), false) { ->
                            ChatManager.instance.logout()
                        }
                    }
                }
                (it.type == 5) -> {
                    Navigator.open(this, UnsubscribeFragment::class.java)
                    finish()
                }
                (it.type == 6) -> {
                    requestVideoPlayRecords()
                }
                else -> {
                    Navigator.open(this, LoginFragment::class.java)
                    finish()
                }
            }
        }
        eventBus = disposable
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView<ActivityMainBinding>(this, R.layout.activity_main)
        initViews()
    }

    private fun initViews() {
        initSdks()
        // The socket connects two seconds after start rather than during onCreate.
        mBinding?.homeMainContainer?.postDelayed({ dismissLaunchScreen() }, 2000)
        views = arrayOf<DrawableTextView?>(
            mBinding?.homeTabOne, mBinding?.homeTabTwo, mBinding?.homeTabThree, mBinding?.homeTabFour, mBinding?.homeTabFive
        )

        // Relabels and re-icons tabs for non-patient accounts. Tab three keeps its layout text,
        // only its icon changes.
        if (!AccountManager.instance.isPatient()) {
            views[0]?.setText(R.string.home_0)
            views[1]?.setText(R.string.home_4)
            views[3]?.setText(R.string.home_1)
            setTabIcon(views[0], R.drawable.button_selector_home_user)
            setTabIcon(views[1], R.drawable.button_selector_discover)
            setTabIcon(views[2], R.drawable.button_selector_kit_user)
            setTabIcon(views[3], R.drawable.button_selector_message)
            setTabIcon(views[4], R.drawable.button_selector_me_user)
            // Selecting tab 3 first and then tab 0 puts tab 3 in tappedTab, so the next click
            // on tab 0 does not count as a re-selection.
            onClick(views[3])
        }

        onClick(views[0])
        if (!AccountManager.instance.isPatient()) {
            val user = AccountManager.instance.getDoctorUser()
            if (user != null) {
                val completeQuestionnaire: Int = user.completeQuestionnaire
                // A value of 0 means the questionnaire is unfinished, so the questionnaire page
                // opens over the tabs.
                if (completeQuestionnaire == 0) {
                    val webBean = WebBean()
                    webBean.completeQuestionnaire = 0
                    WebFragment.open(
                        this,
                        "/#/pages/questionnaire/chooseGender/index",
                        webBean
                    )
                }
            }
        }
    }

    private fun dismissLaunchScreen() {
        SocketHelper.instance.connect()
    }

    private fun initSdks() {
        subscribeEvents()
        ScreenUtil.init(this)
        // Every listener and observer added here is removed in onDestroy, so any new registration
        // needs a matching removal there.
        ConversationSettings.getInstance().addBadgeListener(this)
        AudioPlayer.getInstance().init()
        NetworkMonitor.getInstance().addNetStatusObserver(this)
        MessageListenerRegistry.addListener(forcedOfflineListener)

        ShareManager.instance.init(this)
        ChatManager.instance.init(this)
        val strategy = CrashReport.UserStrategy(
            AppContextHolder.context
        )

        strategy.appVersion = "1.4.2"
        strategy.appPackageName = "com.example.clinic"
        strategy.appReportDelay = 20000

        // The user id is null for accounts without a doctor user; it is set before initCrashReport
        // so early reports carry it.
        CrashReport.setUserId(AppContextHolder.context, AccountManager.instance.getDoctorUser()?.id)
        CrashReport.setIsDevelopmentDevice(AppContextHolder.context, true)
        CrashReport.initCrashReport(
            AppContextHolder.context,
            if (AccountManager.instance.isPatient()) "YOUR_BUGLY_APP_ID_1" else "YOUR_BUGLY_APP_ID_2",
            true,
            strategy
        )
        ChatManager.instance.init(this)
        loadPageInfo()
    }

    private fun requestVideoPlayRecords() {
        // The files are cleared only when the upload succeeds (VideoRecordsCallback). After a
        // failure they stay and are sent again on the next type 6 event.
        val records = ApiClient.instance.videoService.requestVideoPlayRecords(ReportState.instance.files)
            .compose(SchedulerTransformer().applySchedulers())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
        records.subscribe(Destiny(VideoRecordsCallback()))
    }

    private fun setTabIcon(view: DrawableTextView?, top: Int) {
        // A null view makes the call a no-op. Resource 0 clears the start, end and bottom
        // drawables, leaving only the top icon.
        val context: Context = view?.context ?: return
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(
            ViewUtil.getDrawable(context, 0),
            ViewUtil.getDrawable(context, top),
            ViewUtil.getDrawable(context, 0),
            ViewUtil.getDrawable(context, 0)
        )
    }

    override fun getContainerId(): Int {
        return R.id.home_main_container
    }

    override fun getTabCount(): Int {
        return 5
    }

    override fun getDefaultTab(): Int {
        return 0
    }

    private fun onTabTapped(index: Int) {
        // Re-selecting the current tab tells the web page to refresh
        if (index == tappedTab) {
            if (AccountManager.instance.isPatient()) {
                if (ParamStore.version == 3) {
                    EventBus.instance.post(WebViewEvent(2))
                }
            } else {
                if (ParamStore.version == 1) {
                    EventBus.instance.post(WebViewEvent(2))
                }
            }
        }
        tappedTab = index
        selectTab(index)
    }

    /**
     * Permission and activity results go to webFragment: the web tab shown, if the shown tab is one.
     */
    override fun selectTab(index: Int) {
        super.selectTab(index)
        webFragment = supportFragmentManager.findFragmentByTag("tab$currentTab") as? WebFragment
    }

    override fun createTabFragment(index: Int): PageFragment {
        if (AccountManager.instance.isPatient()) {
            if (index == 0) {
                return MessageFragment()
            } else if (index == 1) {
                return ContactsFragment()
            } else if (index == 2) {
                return KitFragment()
            } else if (index == 3) {
                webFragment = WebFragment.newInstance(
                    "/#/pages/circle/index",
                    index
                )
                return webFragment as WebFragment
            } else if (index == 4) {
                webFragment = WebFragment.newInstance(
                    "/#/pages/my/doctor",
                    index
                )
                return webFragment as WebFragment
            }
        } else {
            if (index == 0) {
                webFragment = WebFragment.newInstance(
                    "/#/pages/index/index",
                    index
                )
                return webFragment as WebFragment
            } else if (index == 1) {
                webFragment = WebFragment.newInstance(
                    "/#/pages/circle/index",
                    index
                )
                return webFragment as WebFragment
            } else if (index == 2) {
                return KitUserFragment()
            } else if (index == 3) {
                return MessageFragment()
            } else if (index == 4) {
                webFragment = WebFragment.newInstance(
                    "/#/pages/my/index",
                    index
                )
                return webFragment as WebFragment
            }
        }

        // Indexes outside 0..4 fall back to a message tab.
        return MessageFragment()
    }

    override fun onUnreadChanged(count: Int) {
        // The unread badge sits on the message tab, which is tab one for patients and tab four for
        // everyone else.
        if (AccountManager.instance.isPatient()) {
            ViewUtil.updateViewVisibility(mBinding?.unreadTabOne, count > 0)
            // Counts above 99 show as "99+", so 150 displays as "99+" and 42 as "42".
            mBinding?.unreadTabOne?.text = if (count > 99) "99+" else "" + count
        } else {
            ViewUtil.updateViewVisibility(mBinding?.unreadTabFour, count > 0)
            mBinding?.unreadTabFour?.text = if (count > 99) "99+" else "" + count
        }
        HUAWEIHmsMessageService.updateBadge(this, count)

    }

    override fun observer(available: Boolean, currentNetStatus: Int) {
        if (!available) {
            val none = resources.getString(R.string.phone_network_none)
            AppToast.showTextToast(this, none)
        } else {
            // Status 2 gets the traffic warning; other available states show nothing.
            if (currentNetStatus == 2) {
                val traffic = resources.getString(R.string.phone_network_traffic)
                AppToast.showTextToast(this, traffic)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this@MainActivity)
        if (null != webFragment) {
            webFragment!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intents: Intent?) {
        // The web fragment gets the result before the base class handles it.
        if (null != webFragment) {
            webFragment!!.onActivityResult(requestCode, resultCode, intents)
        }
        super.onActivityResult(requestCode, resultCode, intents)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        if (null != webFragment) {
            webFragment!!.onPermissionsGranted(requestCode, perms)
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        if (null != webFragment) {
            webFragment!!.onPermissionsDenied(requestCode, perms)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Volume keys always adjust the media stream, whatever stream would otherwise be active.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                audioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI
                )
            } else {
                audioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI
                )
            }
            return true
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On web tabs the back key is forwarded to the web page
            if (AccountManager.instance.isPatient()) {
                if (tappedTab == 3 || tappedTab == 4) {
                    EventBus.instance.post(OnWebEvent())
                    return true
                }
            } else {
                // For non-patient accounts the back key is posted to the web page but not consumed
                // here.
                if (tappedTab == 0 || tappedTab == 1 || tappedTab == 4) {
                    EventBus.instance.post(OnWebEvent())
                }
            }
        }

        // Every key is reported as handled, so the back key never reaches the default handling and
        // never closes the activity.
        return true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Logger.log("onNewIntent")
        // The call is not processed here but kept until onResume, so it runs once the activity is
        // in the foreground.
        pendingCallInfo =
            intent.getSerializableExtra("chatInfo") as CallInfo?
    }

    override fun onResume() {
        super.onResume()
        selectTab(currentTab)
        // Handle a call invitation delivered through onNewIntent
        if (null != pendingCallInfo) {
            (TRTCAVCallImpl.getInstance(AppContextHolder.context) as TRTCAVCallImpl)
                .prepare()

            val info = V2TIMSignalingInfo()

            info.inviteID = pendingCallInfo!!.inviteId
            info.inviteeList = pendingCallInfo!!.inviteeList
            info.groupID = pendingCallInfo!!.groupId
            info.inviter = pendingCallInfo!!.inviter
            info.data = pendingCallInfo!!.data

            (TRTCAVCallImpl.getInstance(AppContextHolder.context) as TRTCAVCallImpl)
                .processInvite(info.inviteID, info.inviter, info.groupID, info.inviteeList, info.data)

            // Cleared after use so a later resume does not process the same invitation again.
            pendingCallInfo = null
        }
    }

    override fun onDestroy() {
        Logger.logTag(getTag(), "onDestroy")
        MessageListenerRegistry.removeListener(forcedOfflineListener)
        // Clears the registry's single listener slot as well as removing this activity's listener.
        MessageListenerRegistry.setListener(null)
        SocketHelper.instance.disconnect()
        EventBus.instance.unregister(eventBus)
        ShareManager.instance.release()
        NetworkMonitor.getInstance().removeNetStatusObserver(this)
        CacheManager.getInstance().clear()
        ChatManager.instance.release()
        EditCache.instance.clearAll()
        DaldaNexCache.instance.clearAll()
        // Resets the launcher badge to 0 because unread updates stop once this activity is gone.
        HUAWEIHmsMessageService.updateBadge(this, 0)
        pendingCallInfo = null
        JourneyCache.getInstance().clear()

        super.onDestroy()
    }
}

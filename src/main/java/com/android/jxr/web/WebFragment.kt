/*
 * Hosts a web page inside a fragment through AgentWeb and connects that page to native features
 * such as image picking, location, diaries and account actions. initViews turns the arguments into
 * url and webBean. initData then optionally builds a title bar, subscribes to event-bus streams
 * and calls initWebSettings, which creates agentWeb and loads the url. The page reaches native
 * code through the JavaScript interface registered as "android", which receives this fragment as
 * its WebCallback. WebVM reports results back through the navigator overrides, and most of those
 * answer the page by loading "javascript:" URLs. agentWeb stays null until initWebSettings runs,
 * so every call into it is null-safe.
 */
package com.android.jxr.web

import app.account.AccountManager
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import app.event.EventBus
import app.social.ChatManager
import com.agentweb.AgentWeb
import com.agentweb.AgentWebConfig
import com.agentweb.WebChromeClient
import com.agentweb.WebViewClient
import com.android.jxr.R
import com.android.jxr.common.base.BaseCommonFragment
import com.android.jxr.common.widgets.ErrorView
import com.android.jxr.common.window.MoreFuncWindow
import com.android.jxr.databinding.ActivityMainWebBinding
import com.android.jxr.message.window.HintDoubleClickWindow
import com.android.jxr.message.window.HintWindow
import com.android.jxr.user.event.WebViewEvent
import com.android.jxr.user.ui.DiaryBookFragment
import com.android.jxr.user.ui.WriteDiaryActivity
import com.bean.ShareBean
import com.bean.WebBean
import com.bean.body.UserBeHospitalReq
import com.bean.user.UploadImgBean
import com.bean.user.UserImageBean
import com.event.MainAppEvent
import com.event.OnWebEvent
import com.google.gson.Gson
import com.utils.ViewUtil
import app.config.ApiEndpoints
import app.video2.StateListener
import location.LocationClient
import location.LocationOption
import location.LocationResult
import org.json.JSONObject
import picker.ImageSelector
import app.popup2.ShareWindow
import io.reactivex.disposables.Disposable
import navigation.Navigator
import app.fragment.ParamStore
import app.date.DraftStorage
import app.date.LocationProvider
import app.date.Logger
import app.date.ScreenUtil
import web.WebCallback
import web.WebInitBuilder
import web.WebViewInterface

class WebFragment : BaseCommonFragment<ActivityMainWebBinding, WebVM>(), WebVM.WebNavigator, WebCallback {

    /**
     * Set to false at the start of every handleLocation call and set to true only for type 3.
     * onPermissionDenied reads it to choose between reporting saveLocationMessage(false,false) and
     * calling goToCitySelecter().
     */
    var sendResultCallback = false

    /**
     * Both location fields are assigned only inside initLocation and stay null until it runs.
     */
    var locationClient: LocationClient? = null
    var locationOption: LocationOption? = null

    /**
     * PageClient and ChromeClient add no overrides of their own, so AgentWeb receives plain
     * subclasses of its clients.
     */
    private val webViewClient = PageClient()
    private val webChromeClient = ChromeClient()

    /**
     * Assigned only by createCallback, which runs only on the titled-page path of initData. It is
     * handed to the share window through ShareBean.
     */
    private var callback: StateListener? = null

    // AgentWeb
    private var agentWeb: AgentWeb? = null

    /**
     * Built in initViews. It stays null when the arguments carry no "path", and null is then
     * passed to go().
     */
    private var url: String? = null

    /** 页面类型，1=path 直接作为地址，其他=拼接服务端地址 */
    private var pageType = 0

    /**
     * Optional "args" payload. Its titleName, is25 and completeQuestionnaire fields decide the
     * title bar, the progress indicator, the destroy-time event and back-key handling.
     */
    private var webBean: WebBean? = null
    /**
     * Both subscriptions are created only while null, so repeated subscribe calls never stack
     * listeners. Both are released together in onDestroyView.
     */
    private var webViewEventSubscription: Disposable? = null
    private var webEventSubscription: Disposable? = null

    /**
     * Several fragments can hold the OnWebEvent subscription at once; this flag limits "back"
     * events to the one currently shown. It is set by subscribeWebEvents and onShow, and cleared
     * by onHide.
     */
    private var isShown = false

    /**
     * Stays -1 unless newInstance supplied an index. With -1, the checks in onShow (against
     * refreshIndex, which is 1 or 3, and against 4) never pass.
     */
    private var index = -1
    /**
     * Evaluated once, when the fragment is constructed. For a patient it is 3, so a patient
     * fragment created with index 3 calls refurbish() every time onShow fires.
     */
    private val refreshIndex = if (AccountManager.instance.isPatient()) 3 else 1

    override fun getLayoutId() = R.layout.activity_main_web

    override fun getVariableId() = 0

    override fun isTitleBarEnabled(): Boolean {
        return false
    }

    override fun isLightStatusBar(): Boolean {
        return false
    }

    /**
     * The view model receives this fragment as its WebVM.WebNavigator, which is how its results
     * reach the overrides below.
     */
    override fun createViewModel() = WebVM(context, this)

    /**
     * Must run before initData, because that method reads the url and webBean set here. With
     * pageType 1 the path is used as given; otherwise it is appended to the server URL, so path
     * "a/b" becomes getServerUrl() + "a/b". A value under "args" that is not a WebBean throws at
     * the cast.
     */
    override fun initViews() {
        Logger.debug(TAG, "getIntentParams")
        if (arguments != null) {
            pageType = requireArguments().getInt("pageType", 0)
            if (requireArguments().containsKey("path")) {
                url = if (pageType == 1) requireArguments().getString("path", "")
                else ApiEndpoints.getServerUrl() + requireArguments().getString("path", "")
            }
            if (requireArguments().containsKey("index")) {
                index = requireArguments().getInt("index")
            }
            if (requireArguments().containsKey("args")) {
                webBean = requireArguments().getSerializable("args") as WebBean
            }
        }
    }

    /**
     * A title bar is shown only when webBean exists and either has a titleName or has is25 ==
     * true. In every case the method ends by subscribing to events and then creating the web view.
     * Example: a webBean with an empty titleName and is25 null takes the early return and gets no
     * title bar.
     */
    override fun initData() {
        Logger.debug(TAG, "initGlobalParams")
        val bean = webBean
        if (bean != null) {
            if (TextUtils.isEmpty(bean.titleName) && webBean?.is25 != true) {
                subscribeWebEvents()
                initWebSettings()
                return
            }
            showTitle()
            // The title bar is pushed down by the status bar height, because isTitleBarEnabled and
            // isLightStatusBar are both false for this fragment.
            ViewUtil.setMargins(titleView, 0, ScreenUtil.getStatusBarHeight(), 0, 0)
            titleView.setTitleText(bean.titleName)
            titleView.setWebCloseListener { finishPage() }
            titleView.setLeftIcon(R.mipmap.back_icon) {
                // back() returns false when the web history is empty, and the page is then closed.
                // If agentWeb is still null, the comparison is false and nothing happens.
                if (agentWeb?.back() == false) {
                    finishPage()
                }
            }
            // Must run before the share button can be tapped, because the click lambda reads
            // callback when it fires.
            createCallback()
            titleView.setRightButton(R.mipmap.more_icon) {
                val shareBean = ShareBean(1, null, null, false, false, null, callback, null, null, null)
                ShareWindow.show(context, shareBean)
            }
        }
        subscribeWebEvents()
        initWebSettings()
    }

    /**
     * Used as the main-frame error page. Its retry control is hidden, but tapping anywhere on the
     * view reloads the current URL.
     */
    private fun createErrorView(): ErrorView {
        val error = ErrorView(context)
        error.setRetryVisible(false)
        error.setErrorText(R.string.error_404_1)
        error.setOnErrorClickListener(object : ErrorView.OnErrorClickListener {
            override fun onErrorClick() {
                agentWeb?.urlLoader?.reload()
            }
        })
        return error
    }

    /**
     * Whether to subscribe depends on the account role and on ParamStore.version at call time.
     * Patients subscribe on versions 3 or 4; all other users subscribe on versions 1 or 4. The
     * decision is never re-evaluated once a subscription exists.
     */
    @SuppressLint("AutoDispose")
    private fun subscribeWebViewEvents() {
        var subscribe = false
        if (AccountManager.instance.isPatient()) {
            if (ParamStore.version == 3 || ParamStore.version == 4) subscribe = true
        } else {
            if (ParamStore.version == 1 || ParamStore.version == 4) subscribe = true
        }
        if (webViewEventSubscription == null && subscribe) {
            webViewEventSubscription =
                EventBus.instance.observeOn(WebViewEvent::class.java).subscribe { event ->
                    Logger.log("web fragment event->$event")
                    when (event?.sign) {
                        1 -> {
                            // Only the instance whose index equals ParamStore.version acts on sign
                            // 1; other subscribed instances ignore it.
                            if (ParamStore.version == index) {
                                // id and circleConfig are quoted and type is inserted raw. An
                                // event with id "7", type 2 and circleConfig "x" therefore loads
                                // javascript:goToPublishPage('7',2,'x').
                                agentWeb?.urlLoader?.loadUrl(
                                    "javascript:goToPublishPage(" +
                                            "'" + event.id + "'," +
                                            event.type + "," +
                                            "'" + event.circleConfig + "'" +
                                            ")"
                                )
                            }
                        }
                        2 -> {
                            // Sign 2 refreshes every subscribed instance, with no version or index
                            // check.
                            refreshPage()
                        }
                        else -> {}
                    }
                }
        }
    }

    @SuppressLint("AutoDispose")
    private fun subscribeWebEvents() {
        // Marks the page as shown before subscribing, so a back event that arrives right after
        // setup is honoured.
        isShown = true
        subscribeWebViewEvents()
        if (webEventSubscription == null) {
            webEventSubscription =
                EventBus.instance.observeOn(OnWebEvent::class.java).subscribe { event ->
                    if (event.type == 0) {
                        if (isShown) {
                            Logger.info(TAG, "webView执行back、$url")
                            agentWeb?.back()
                        }
                    } else if (event.type == 1) {
                        val json = WebInitBuilder.buildWebInitJson()
                        Logger.info(TAG, "webView注入dataInit方法、$url\n$json")
                        agentWeb?.urlLoader?.loadUrl("javascript:dataInit('$json')")
                    }
                }
        }
    }

    private inner class PageClient : WebViewClient()

    private inner class ChromeClient : WebChromeClient()

    /**
     * AgentWeb attaches to binding.webContainer with -1, -1 (MATCH_PARENT) layout parameters. The
     * progress indicator is visible only when is25 is true and is drawn 1 dp high. context!!
     * throws if the fragment is detached. The settings below are applied after go(url) has been
     * called.
     */
    private fun initWebSettings() {
        Logger.debug(TAG, "initWebSettings mUrl: $url")
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(binding.webContainer, LinearLayout.LayoutParams(-1, -1))
            .visibleIndicator(webBean?.is25 == true, context!!.resources.getColor(R.color.c_ec2c64), ScreenUtil.dpToPx(context, 1.0f))
            .setWebChromeClient(webChromeClient)
            .setWebViewClient(webViewClient)
            .setMainFrameErrorView(createErrorView())
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //严格模式
            .interceptUnkownUrl() //拦截找不到相关页面的Scheme。
            .addJavascriptInterface("android", WebViewInterface(context, this))
            .createAgentWeb()
            .ready()
            .go(url)
        val webSettings = agentWeb?.agentWebSettings?.webSettings
        /**
         * Mixed-content mode can only be set from API 21 onwards, so the assignment is guarded by
         * the SDK version.
         */
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        webSettings?.allowFileAccess = true
        webSettings?.setNeedInitialFocus(true)
        webSettings?.setGeolocationEnabled(true)
        webSettings?.javaScriptCanOpenWindowsAutomatically = true
        webSettings?.javaScriptEnabled = true
        webSettings?.allowUniversalAccessFromFileURLs = false
        webSettings?.allowFileAccessFromFileURLs = false
        /**
         * LOAD_NO_CACHE makes every load fetch from the network instead of the HTTP cache.
         */
        webSettings?.cacheMode = WebSettings.LOAD_NO_CACHE
        //开启 localStorage 功能
        webSettings?.domStorageEnabled = true
        webSettings?.databaseEnabled = true
        webSettings?.defaultTextEncodingName = "UTF-8"
        /**
         * Remote debugging of web contents follows ApiEndpoints.isNonDefaultEnv(); when it returns
         * false, debugging is switched off.
         */
        WebView.setWebContentsDebuggingEnabled(ApiEndpoints.isNonDefaultEnv())
    }

    /**
     * onShow copies the current url and shows a toast, but only when url is non-null. onHide first
     * calls the page's refurbish() and then reloads the whole page.
     */
    private fun createCallback() {
        callback = object : StateListener {
            override fun onShow() {
                if (url != null) {
                    ViewUtil.copy(url)
                    showToastResId(R.string.cpoy_success)
                }
            }

            override fun onHide() {
                refreshPage()
                agentWeb?.urlLoader?.reload()
            }
        }
    }

    override fun onDestroyView() {
        // The event is posted only when is25 is exactly false. A null webBean or a null is25 skips
        // it, because the comparison with false fails.
        if (webBean?.is25 == false) {
            val event = MainAppEvent()
            event.type = 3
            event.status = true
            EventBus.instance.post(event)
        }
        // Unsubscribing before super prevents event callbacks from reaching a view that is being
        // torn down.
        EventBus.instance.unsubscribe(webViewEventSubscription, webEventSubscription)
        super.onDestroyView()
        // Each destroy clears AgentWeb's disk cache, all cookies and session cookies.
        AgentWebConfig.clearDiskCache(context)
        AgentWebConfig.removeAllCookies()
        AgentWebConfig.removeSessionCookies()
    }

    override fun onResume() {
        // Forwards resume to the web view before the fragment's own resume; onPause below mirrors
        // this.
        if (null != agentWeb) {
            val lifeCycle = agentWeb!!.webLifeCycle
            lifeCycle?.onResume()
        }
        super.onResume()
    }

    override fun onPause() {
        if (null != agentWeb) {
            val lifeCycle = agentWeb!!.webLifeCycle
            lifeCycle?.onPause()
        }
        super.onPause()
    }

    /**
     * The back key is handled in three ways. A titled page closes immediately. An untitled page
     * with a webBean whose completeQuestionnaire is 0 swallows the key and does nothing. Any other
     * page steps back through the web history and closes when the history is empty. All other keys
     * go to the base class.
     */
    override fun onPageKeyDown(keyCode: Int, event: KeyEvent): Boolean = if (keyCode == KeyEvent.KEYCODE_BACK) {
        if (!TextUtils.isEmpty(webBean?.titleName)) {
            finishPage()
            true
        } else if (webBean != null) {
            if (webBean?.completeQuestionnaire == 0) {
                return true
            }
            if (agentWeb?.back() == false) {
                finishPage()
            }
            true
        } else {
            if (agentWeb?.back() == false) {
                finishPage()
            }
            true
        }
    } else {
        super.onPageKeyDown(keyCode, event)
    }


    /**
     * Sends {"type":…,"status":…} and adds "url" only when it is non-empty. type 12, status true
     * and url "a.png" produce method4TypeCallBack('{"type":12,"status":true,"url":"a.png"}').
     * Codes sent in this fragment: 2 for apply, 3 for delete, 4 for remark, 12 for upload, 15 for
     * notifyDeleteFinish, plus whatever onRelevanceChanged passes.
     */
    private fun callJsTypeCallback(type: Int, status: Boolean, url: String? = "") {
        val obj = JSONObject()
        obj.put("type", type)
        obj.put("status", status)
        if (!url.isNullOrEmpty()) obj.put("url", url)
        agentWeb?.urlLoader?.loadUrl("javascript:method4TypeCallBack('$obj')")
    }

    private fun refreshPage() {
        agentWeb?.urlLoader?.loadUrl("javascript:refurbish()")
    }

    private fun updateGraduateStatus() {
        agentWeb?.urlLoader?.loadUrl("javascript:updateGraduateSign()")
    }

    override fun logout() {
        viewModel.logout()
    }

    override fun onBackgroundUploaded(result: String?) {
        callJsTypeCallback(12, true, result)
    }

    /**
     * Runs only when checkStoragePermission returns true; type 5 asks with a different message.
     * The JSON is parsed before any branch, so invalid JSON throws for every type. Types 1 and 2
     * require "count" to be a JSON integer, or the cast fails. Unknown types do nothing.
     */
    override fun handleNativeAction(json: String, type: Int) {
        if (checkStoragePermission(if (type == 5) R.string.permission_22 else R.string.permission_23)) {
            val jsonObject = JSONObject(json)
            if (type == 1) {
                val count = jsonObject["count"] as Int
                // Each pick uses its own request code (199, 177, 188, 166). onActivityResult
                // forwards that code to viewModel.onImagesPicked, which is how the results are
                // told apart.
                ImageSelector.select(activity, ArrayList<String>(), count, 199, false)
            } else if (type == 2) {
                val count = jsonObject["count"] as Int
                ImageSelector.select(activity, ArrayList<String>(), count, 177, false)
            } else if (type == 3) {
                ImageSelector.select(context, ArrayList<String>(), 1, 188, false)
            } else if (type == 4) {
                ImageSelector.select(context, ArrayList<String>(), 1, 166, false)
            } else if (type == 5) {
                val bundle = Bundle()
                bundle.putString("json", json)
                val diaryType = jsonObject.optInt("type")
                bundle.putInt("type", diaryType)
                // A non-empty "id" always opens WriteDiaryActivity. Otherwise diary type 1 opens
                // WriteDiaryActivity, and anything else opens DiaryBookFragment, including a
                // missing "type", which optInt reads as 0.
                if (!TextUtils.isEmpty(jsonObject.optString("id"))) {
                    Navigator.open(context, WriteDiaryActivity::class.java, bundle)
                    return
                }
                if (diaryType == 1) {
                    Navigator.open(context, WriteDiaryActivity::class.java, bundle)
                } else {
                    Navigator.open(context, DiaryBookFragment::class.java, bundle)
                }
            }
        }
    }

    override fun onReload() {
        agentWeb?.urlLoader?.reload()
        // The page is closed 100 ms after the reload is issued.
        postDelayedTask({ finishPage() }, 100)
    }

    override fun onUserClick(userId: String?) {
        viewModel.applyAddUser(userId)
    }

    override fun onRequestPermission() {
        checkLocationPermission(R.string.permission_30)
    }

    /**
     * Posts the status only from the instance whose index equals ParamStore.version, so exactly
     * the matching tab reports it.
     */
    override fun onStatusChanged(status: Boolean) {
        if (ParamStore.version == index) {
            val event = MainAppEvent()
            event.type = 3
            event.status = status
            EventBus.instance.post(event)
        }
    }

    override fun onRelevanceChanged(type: Int, status: Boolean) {
        callJsTypeCallback(type, status)
    }

    override fun showMessage(text: String) {
        showToast(text)
    }

    override fun onUserDeleted(tip: String?) {
        callJsTypeCallback(3, true)
        if (tip != null) {
            showToast(tip)
        }
    }

    /**
     * Each call creates a new client and starts high-accuracy location with address lookup. Every
     * fix is pushed to saveLocationMessage. A null result is concatenated as the text 'null' for
     * both values.
     */
    @Throws(Exception::class)
    fun initLocation() {
        locationOption = LocationOption()
        locationClient = LocationClient(context)
        locationClient!!.setLocationListener { location: LocationResult? ->
            agentWeb?.urlLoader?.loadUrl("javascript:saveLocationMessage('" + location?.longitude + "','" + location?.latitude + "')")
        }
        locationOption!!.locationMode = LocationOption.AccuracyMode.Hight_Accuracy
        //如果需要定位地址信息，请设置为true
        locationOption!!.isNeedAddress = true
        locationClient!!.locationOption = locationOption
        locationClient!!.startLocation()
    }

    /**
     * Shows two entries: one picks a single album image with request code 155, the other takes a
     * photo only after checkCameraPermission returns true.
     */
    override fun showMoreMenu() {
        MoreFuncWindow.create(context, object : MoreFuncWindow.MoreFuncItem {
            override fun onClick() {
                ImageSelector.select(context, ArrayList<String>(), 1, 155, false)
            }

            override fun getBundle(): Bundle {
                val bundle = Bundle()
                bundle.putString("name", loadString(R.string.open_album))
                return bundle
            }
        }, object : MoreFuncWindow.MoreFuncItem {
            override fun onClick() {
                if (checkCameraPermission(R.string.permission_13)) {
                    ImageSelector.takePhoto(activity)
                }
            }

            override fun getBundle(): Bundle {
                val bundle = Bundle()
                bundle.putString("name", loadString(R.string.take_photo))
                return bundle
            }
        }).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.info(TAG, "onActivityResult")
        // Only a successful result with a non-empty "select_result" list reaches the view model;
        // cancelled or empty picks are dropped.
        if (resultCode == Activity.RESULT_OK) {
            val strings = data?.getStringArrayListExtra("select_result")
            if (strings != null && strings.isNotEmpty()) {
                viewModel.onImagesPicked(strings, requestCode)
            }
        }
    }

    override fun onApplySuccess(tip: String?) {
        callJsTypeCallback(2, true)
        if (tip != null) {
            showToast(tip)
        }
    }

    override fun onHospitalJoined() {
        refreshPage()
    }

    override fun onDone() {
        hideProgressDialog()
    }

    override fun showInviteDialog(userId: String?) {
        // On confirm, the invite request uses medicalStatus 1. The hospital id is taken from
        // webBean, and falls back to the doctor user's hospital id when webBean or its hospitalId
        // is null.
        HintDoubleClickWindow.show(context, context!!.getString(R.string.invite_in_hosptial_tips), context!!.getString(R.string.confirm_invite), context!!.getString(R.string.think_about),
            false) {
            Logger.debug("WebViewInterface", "showInviteDialog onOkClick")
            val req = UserBeHospitalReq()
            req.medicalStatus = 1
            req.hospitalId = webBean?.hospitalId ?: AccountManager.instance.getDoctorUser()?.hospitalId
            req.userId = userId
            viewModel.inviteToHospital(req)
        }
    }

    override fun onUserStatusChanged(userId: String, status: Int, type: Int) {
        viewModel.updateUserStatus(userId, status, type)
    }

    override fun onDeleteFailed(tip: String?) {
        callJsTypeCallback(3, false)
        if (tip != null) {
            showToast(tip)
        }
    }

    override fun onUploadFailed(tip: String?) {
        // Reports upload code 12 with status false; the tip is not shown to the user.
        callJsTypeCallback(12, false)
    }

    override fun updateRemark(userId: String?, remark: String?) {
        viewModel.updateRemark(userId, remark)
    }

    override fun onAccountAction() {
        viewModel.refreshUserInfo()
    }

    override fun onAvatarUploaded(result: String?) {
        Logger.info(TAG, result)
        // A null result is formatted as 'null' inside avatarSet.
        agentWeb?.urlLoader?.loadUrl(String.format("javascript:avatarSet('%s')", result))
    }

    override fun close() {
        finishPage()
    }

    override fun onRemarkUpdated(tip: String?) {
        callJsTypeCallback(4, true)
        if (tip != null) {
            showToast(tip)
        }
    }

    override fun onRemarkFailed(tip: String?) {
        callJsTypeCallback(4, false)
        if (tip != null) {
            showToast(tip)
        }
    }

    override fun sendPlayMode() {
        // Hand-built JSON sent through the same method4TypeCallBack channel. A voice receiver gets
        // {"type":28,"setting":{"playMode":1}}; everyone else gets playMode 0.
        val json = "{\"type\":28,\"setting\":{\"playMode\":" + (if (AccountManager.instance.isVoiceReceiver()) 1 else 0) + "}}"
        agentWeb?.urlLoader?.loadUrl("javascript:method4TypeCallBack('$json')")
    }

    override fun onUserAction(userId: String?) {
        viewModel.deleteUser(userId)
    }

    override fun onApplyFailed(tip: String?) {
        callJsTypeCallback(2, false)
        if (tip != null) {
            showToast(tip)
        }
    }

    override fun onImagesUploaded(result: List<UploadImgBean?>?) {
        // Gson writes a null list as "null". The JSON is placed inside single quotes and passed to
        // discussImageHandle, and the progress dialog is hidden 200 ms later; onUserImagesUploaded
        // does the same with feedbackImgHandle.
        val json = Gson().toJson(result)
        Logger.info(TAG, json)
        agentWeb?.urlLoader?.loadUrl("javascript:discussImageHandle('$json')")
        postDelayedTask({ hideProgressDialog() }, 200)
    }

    override fun onUserImagesUploaded(result: List<UserImageBean?>?) {
        val json = Gson().toJson(result)
        Logger.info(TAG, json)
        agentWeb?.urlLoader?.loadUrl("javascript:feedbackImgHandle('$json')")
        postDelayedTask({ hideProgressDialog() }, 200)
    }

    override fun notifyDeleteFinish(status: Boolean) {
        Logger.debug(TAG, "onDeleteFinish")
        callJsTypeCallback(15, status)
    }

    override fun refreshUserInfo() {
        agentWeb?.urlLoader?.loadUrl("javascript:refreshUserInfo()")
    }

    /**
     * Marks this instance as shown for back events. It refreshes the page only when index equals
     * refreshIndex. For a non-patient it also updates the graduate sign when index is 4.
     */
    override fun onShow() {
        Logger.debug(TAG, "onShow")
        isShown = true
        if (index == refreshIndex) {
            refreshPage()
        }
        if (!AccountManager.instance.isPatient() && index == 4) {
            updateGraduateStatus()
        }
    }

    override fun onHide() {
        Logger.debug(TAG, "onHidden")
        isShown = false
    }

    override fun showLoginOffline() {
        // The agreement flag is set before the dialog appears. Confirming the dialog logs out of
        // ChatManager.
        AccountManager.instance.setAgreementFlag(true)
        HintWindow.show(context, loadString(R.string.login_off_line),
            loadString(R.string.ok),
            false) {
            ChatManager.instance.logout()
        }
    }

    override fun onPermissionGranted() {
        openAppSettings()
    }

    override fun onFinish() {
        finishPage()
    }

    override fun onBack() {
        finishPage()
    }

    /**
     * After a denial, type 3 requests get saveLocationMessage(false,false); every other request
     * gets the city selector instead.
     */
    override fun onPermissionDenied() {
        if (sendResultCallback) {
            agentWeb?.urlLoader?.loadUrl("javascript:saveLocationMessage(false,false)")
        } else {
            agentWeb?.urlLoader?.loadUrl("javascript:goToCitySelecter()")
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        super.onPermissionsGranted(requestCode, perms)
        // After a grant, a location is sent only when isLocationEnabled is true and
        // LocationProvider already holds a fix; otherwise the page receives nothing.
        if (isLocationEnabled) {
            val result = LocationProvider.instance.location
            if (result != null) {
                agentWeb?.urlLoader?.loadUrl("javascript:saveLocationMessage('" + result.longitude + "','" + result.latitude + "')")
            }
        }
    }

    /**
     * Type 0 uses a plain permission check and type 1 a check with a dialog; both send the cached
     * fix, written as 'null' when none exists. Type 3 without permission replies (false,false) at
     * once and asks the system only the first time, remembered by the DraftStorage flag. Any other
     * type skips permission checks and sends '' for both values when no fix exists.
     */
    override fun handleLocation(type: Int) {
        sendResultCallback = false
        when (type) {
            0 -> {
                if (checkLocationPermission(R.string.permission_2)) {
                    val result = LocationProvider.instance.location
                    agentWeb?.urlLoader?.loadUrl("javascript:saveLocationMessage('" + result?.longitude + "','" + result?.latitude + "')")
                }
            }
            1 -> {
                if (checkLocationPermissionWithDialog(R.string.permission_1,
                        R.string.location_manual, R.string.privacy_request)) {
                    val result = LocationProvider.instance.location
                    agentWeb?.urlLoader?.loadUrl("javascript:saveLocationMessage('" + result?.longitude + "','" + result?.latitude + "')")
                }
            }
            3 -> {
                Logger.debug(TAG, "isShowWindow: " + DraftStorage.getFlag(requireContext(), "isShowWindow", "isShowWindow"))
                sendResultCallback = true
                if (!hasPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    agentWeb?.urlLoader?.loadUrl("javascript:saveLocationMessage(false,false)")
                    if (!DraftStorage.getFlag(requireContext(), "isShowWindow", "isShowWindow")) {
                        DraftStorage.setFlag(requireContext(), "isShowWindow", "isShowWindow", true)
                        ensurePermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    }
                } else {
                    val result = LocationProvider.instance.location
                    agentWeb?.urlLoader?.loadUrl("javascript:saveLocationMessage('" + result?.longitude + "','" + result?.latitude + "')")
                }
            }
            else -> {
                val result = LocationProvider.instance.location
                if (result == null) {
                    agentWeb?.urlLoader?.loadUrl("javascript:saveLocationMessage('','')")
                } else {
                    agentWeb?.urlLoader?.loadUrl("javascript:saveLocationMessage('" + result.longitude + "','" + result.latitude + "')")
                }
            }
        }
    }


    companion object {
        /**
         * No pageType is stored here, so the path is always appended to the server URL.
         */
        fun newInstance(path: String, index: Int): WebFragment {
            Logger.debug("WebFragment", "getWebView")
            val fragment = WebFragment()
            val bundle = Bundle()
            bundle.putString("path", path)
            bundle.putInt("index", index)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Never sets pageType, so even a full address passed here is prefixed with the server URL.
         */
        fun openPath(context: Context?, path: String, args: WebBean? = null) {
            Logger.debug("WebFragment", "openPath")
            val bundle = Bundle()
            bundle.putString("path", path)
            if (args != null) {
                bundle.putSerializable("args", args)
            }
            Navigator.open(context, WebFragment::class.java, bundle)
        }

        /**
         * pageType 1 is set only for strings starting with "http", which also covers "https".
         */
        fun openUrl(context: Context?, url: String, args: WebBean? = null) {
            Logger.debug("WebFragment", "openUrl")
            val bundle = Bundle()
            bundle.putString("path", url)
            // 不是完整地址（http 开头）时仍按服务端路径拼接
            if (url.startsWith("http")) bundle.putInt("pageType", 1)
            if (args != null) {
                bundle.putSerializable("args", args)
            }
            Navigator.open(context, WebFragment::class.java, bundle)
        }

        /** 完整地址（http 开头）按地址打开，其他按服务端路径打开 */
        fun open(context: Context?, path: String, args: WebBean? = null) =
            if (path.startsWith("http")) openUrl(context, path, args) else openPath(context, path, args)

        /**
         * start, openWebPage and openPage all delegate to open with the same arguments.
         */
        fun start(context: Context?, path: String, args: WebBean? = null) = open(context, path, args)

        fun openWebPage(context: Context?, path: String, args: WebBean? = null) = open(context, path, args)

        fun openPage(context: Context?, path: String, args: WebBean? = null) = open(context, path, args)
    }
}

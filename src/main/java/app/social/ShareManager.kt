/*
 * Wraps the WeChat, Weibo and QQ SDK clients behind one lazily created singleton, so screens can
 * share a web page or open a WeChat mini program. init must run before any share call, because
 * each share method reaches its SDK through a nullable field that init fills and release clears;
 * calls made before init or after release send nothing. Each share method first asks whether the
 * target app is installed and shows a toast instead of sending if it is not. It then builds the
 * SDK request from the title, description and URL, plus an app icon given as JPEG bytes or as a
 * hosted image URL. The class also serves as the WeChat SDK's logger.
 */
package app.social

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import app.account.AccountManager
import app.date.AppContextHolder
import app.date.Logger
import app.ui.AppToast
import com.myivf.myyx.R
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.openapi.IWBAPI
import com.sina.weibo.sdk.openapi.WBAPIFactory
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mm.opensdk.utils.ILog
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.UUID
import kotlin.LazyThreadSafetyMode

/**
 * 分享相关的管理类
 *
 */
class ShareManager : ILog {

    /**
     * 微信api
     */
    private var wxApi: IWXAPI? = null

    /**
     * 微博api
     */
    private var wbApi: IWBAPI? = null

    /**
     * QQapi
     */
    private var tencent: Tencent? = null

    /**
     * 释放资源
     */
    fun release(){
        // Only the WeChat client is unregistered and detached before being dropped; the Weibo and
        // QQ clients are simply dropped, so init must run again before any further sharing.
        wxApi?.unregisterApp()
        wxApi?.detach()
        wxApi = null
        wbApi = null
        tencent = null
    }

    /**
     * 注册第三方软件
     */
    fun init(context:Context) {
        // Each step writes only its own field, so the order among the three does not matter.
        initWeChat(context)
        initWeibo(context)
        initQq(context)
    }

    /**
     * Returns null before init or after release.
     */
    fun getWxApi(): IWXAPI? {
        return wxApi
    }

    fun getTencent(): Tencent? {
        return tencent
    }

    /**
     * 注册微信
     */
    private fun initWeChat(context: Context) {
        // The false argument turns off the SDK's signature check; SDK log output is routed through
        // this class's ILog methods.
        wxApi = WXAPIFactory.createWXAPI(context, "", false)
        wxApi?.setLogImpl(this)
    }

    /**
     * 注册新浪
     */
    private fun initWeibo(context: Context) {
        //create auth info object
        val authInfo = AuthInfo(context, "", "", "")
        //create sina share api
        wbApi = WBAPIFactory.createWBAPI(context)
        // Registration needs the AuthInfo built above; SDK logging is then switched off.
        wbApi?.registerApp(context, authInfo)
        wbApi?.setLoggerEnable(false)
    }

    /**
     * 初始化QQ信息
     */
    private fun initQq(context: Context) {
        tencent = Tencent.createInstance("", context)
    }

    fun shareToWeChat(type: Int,title:String?,description:String?,url: String?) {
        // Only an explicit false shows the toast; with a null client the message is still built,
        // but the safe call skips the send.
        if (wxApi?.isWXAppInstalled == false) {
            AppToast.show(AppContextHolder.context, R.string.install_wx)
            return
        }
        val webPage = WXWebpageObject()
        webPage.webpageUrl = url
        val msg = WXMediaMessage(webPage)
        msg.title = title
        msg.description = description
        msg.thumbData = loadIconBytes()
        val req = SendMessageToWX.Req()
        // The current time in milliseconds followed by a fixed suffix gives each request its own
        // transaction tag.
        req.transaction = System.currentTimeMillis().toString() + "webpage"
        req.message = msg
        // Type 0 goes to a chat and 1 to moments; any other value, including negatives, goes to
        // favorites.
        when (type) {
            0 ->
                //good friend
                req.scene = SendMessageToWX.Req.WXSceneSession
            1 ->
                //moments
                req.scene = SendMessageToWX.Req.WXSceneTimeline
            else ->
                //collect
                req.scene = SendMessageToWX.Req.WXSceneFavorite
        }
        req.userOpenId = ""
        wxApi?.sendReq(req)
    }

    fun launchMiniProgram(miniId: String, path: String?) {
        if (wxApi?.isWXAppInstalled == false) {
            AppToast.show(AppContextHolder.context, R.string.install_wx)
            return
        }
        val req = WXLaunchMiniProgram.Req()
        req.userName = miniId
        // A null or empty path leaves the request's path unset.
        if (!TextUtils.isEmpty(path)){
            req.path = path
        }
        req.miniprogramType = 0
        wxApi?.sendReq(req)
    }

    fun shareToWeibo(context: Context, title:String?,description:String?,url:String,defaultText:String?) {
        // This follows the same rule as WeChat: only an explicit false from a non-null client
        // shows the toast.
        if (wbApi?.isWBAppInstalled == false){
            AppToast.show(AppContextHolder.context, R.string.install_wb)
            return
        }
        val message = WeiboMultiMessage()
        val shareObject = buildWebpageObject(title, description,url,defaultText)
        message.mediaObject = shareObject
        // context must be an Activity, as for QQ below.
        wbApi?.shareMessage(context as Activity, message, true)
    }

    private fun loadIconBytes(): ByteArray{
        // Patients get the doctor icon and every other account gets the app icon; the same check
        // picks the hosted image for QQ.
        val icon = if(AccountManager.instance.isPatient()) R.mipmap.app_doctor_icon else R.mipmap.app_icon
        val thumb = BitmapFactory.decodeResource(AppContextHolder.context.resources, icon)
        return compressToJpeg(thumb)
    }

    private fun buildWebpageObject(title:String?,description:String?,url:String,defaultText:String?): WebpageObject {
        val mediaObject = WebpageObject()
        // A fresh UUID on each call gives every Weibo share a distinct identifier.
        mediaObject.identify = UUID.randomUUID().toString()
        mediaObject.title = title
        mediaObject.description = description
        // Unlike the WeChat thumbnail, the Weibo thumbnail always uses the app icon, whatever the
        // account role.
        val thumb = BitmapFactory.decodeResource(AppContextHolder.context.resources, R.mipmap.app_icon)
        mediaObject.thumbData = compressToJpeg(thumb)
        mediaObject.actionUrl = url
        mediaObject.defaultText = defaultText
        return mediaObject
    }

    private fun compressToJpeg(thumb: Bitmap): ByteArray {
        val baos = ByteArrayOutputStream()
        // The whole bitmap is encoded as JPEG at quality 80 with no resizing.
        thumb.compress(Bitmap.CompressFormat.JPEG, 80, baos)
        // Closing a ByteArrayOutputStream has no effect, so toByteArray below still returns the
        // written bytes.
        try {
            baos.flush()
            baos.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return baos.toByteArray()
    }

    /**
     * isZone defaults to false; a null listener means no result callbacks come back.
     */
    fun shareToQq(context: Context,appName: String, title: String, summary: String, url: String,isZone: Boolean = false,listener: IUiListener?) {
        //检查QQ是否安装
        if (tencent != null && tencent?.isQQInstalled(context) != true) {
            AppToast.show(context, R.string.install_qq)
            return
        }
        val params = Bundle()
        params.putInt("req_type", 1)
        params.putString("title", title)
        params.putString("summary", summary)
        params.putString("targetUrl", url)
        // QQ takes its thumbnail as a hosted URL rather than as bytes, chosen by the same role
        // check as loadIconBytes.
        params.putString("imageUrl",
                if (AccountManager.instance.isPatient()) "https://cdn.example/app/app-icon/app_doctor_icon.png"
                    else "https://cdn.example/app/app-icon/app_icon.png")
        params.putString("appName", appName)
        if (isZone){
            //分享到QQ空间
            params.putInt("cflag", 1)
        }
        tencent?.shareToQQ(context as Activity, params, listener)
    }

    /**
     * All five levels call the same Logger.write, so the level itself is not recorded.
     */
    override fun d(tag: String?, message: String?) {
        Logger.write(tag, message)
    }

    override fun e(tag: String?, message: String?) {
        Logger.write(tag, message)
    }

    override fun i(tag: String?, message: String?) {
        Logger.write(tag, message)
    }

    override fun v(tag: String?, message: String?) {
        Logger.write(tag, message)
    }

    override fun w(tag: String?, message: String?) {
        Logger.write(tag, message)
    }

    companion object {
        /**
         * Synchronized lazy initialisation creates a single shared instance on first access from
         * any thread.
         */
        val instance: ShareManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ShareManager()
        }
    }
}

/*
 * Logs in by face. The image at the given path is uploaded as multipart part "img", together with
 * the phone and the device brand and model. The response decides whether to leave the page, retry
 * or log in. A successful login stores the user and token, checks for an unsubscribed account,
 * then logs into chat and sets the auto-login flag. CameraNavigator receives each outcome.
 */
package com.android.jxr.login.vm

import android.content.Context
import android.text.TextUtils

import app.account.AccountManager
import callback.ImLoginCallback
import app.social.ChatManager
import com.android.jxr.R
import com.android.jxr.common.base.BaseViewModel
import com.android.jxr.login.ui.UnsubscribeFragment
import com.bean.DoctorUserBean
import com.network.api.ApiClient
import com.network.callback.BaseCallBack
import com.network.commen.Destiny
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import navigation.Navigator
import rx.SchedulerTransformer
import app.date.DeviceUtils
import app.date.Logger

import java.io.File

/**
 * description :  人脸识别
 */
class CameraVm(context: Context?, private val navigator: CameraNavigator) : BaseViewModel(context) {
  /**
   * Must be set before uploadFace, because it is sent as the login phone.
   */
  var userPhone: String? = ""

  fun uploadFace(imgUrl: String?) {
    // A null or empty path leaves the page without any request.
    if (TextUtils.isEmpty(imgUrl)) {
      navigator.exitPage()
      return
    }
    val file = File(imgUrl)
    // The file is labelled image/png whatever its actual contents.
    val requestFile = file.asRequestBody("image/png".toMediaType())
    val imgBody = MultipartBody.Part.createFormData("img", file.name, requestFile)
    ApiClient.instance.commService.loginFace(userPhone,
        DeviceUtils.getBrand() + " " + DeviceUtils.getModel(), img = imgBody)
        .compose(SchedulerTransformer().transformer())
        .`as`(autoDisposeOnLifecycle())
        .subscribe(Destiny(object : BaseCallBack<DoctorUserBean> {
          override fun success(bean: DoctorUserBean) {
            // Status 24 leaves immediately and is checked before the failure count.
            if (bean.status == 24) {
              navigator.exitPage()
            } else {
              // failedTime 0 logs in, 1 to 4 retries, and 5 or more shows the lock toast and
              // leaves. For example, 3 calls onFaceRetry.
              if (bean.failedTime >= 1) {
                if (bean.failedTime >= 5) {
                  showToast(R.string.account_lock)
                  navigator.exitPage()
                } else {
                  navigator.onFaceRetry()
                }
              } else {
                // The user and token are stored before the unsubscribe check, so they are saved
                // even for unsubscribed accounts.
                AccountManager.instance.setUserInfo(bean)
                AccountManager.instance.setToken(bean.authorization)
                if (bean.isUnsubscribe()) {
                  Navigator.open(context, UnsubscribeFragment::class.java)
                  navigator.exitPage()
                } else {
                  loginIm(bean)
                }
              }
            }
          }

          override fun failed(s: String) {
            // A request failure is also treated as a retry.
            navigator.onFaceRetry()
          }
        }))
  }

  private fun loginIm(bean: DoctorUserBean) {
    ChatManager.instance.login(bean.id, bean.userImSig, object : ImLoginCallback {
      override fun onSuccess(data: Any?) {
        // Auto-login is set to true only after chat login succeeds. An error sets it to false and
        // shows the message without leaving the page.
        AccountManager.instance.setAutoLogin(true)
        navigator.onLoginSuccess()
      }

      override fun onError(module: String, code: Int, msg: String) {
        Logger.error("登录失败, errCode = $code, errInfo = $msg")
        AccountManager.instance.setAutoLogin(false)
        showToastText(msg)
      }
    })
  }

  /**
   * Implemented by the hosting page to act on each upload outcome.
   */
  interface CameraNavigator {
    fun exitPage()
    fun onLoginSuccess()
    fun onFaceRetry()
  }
}

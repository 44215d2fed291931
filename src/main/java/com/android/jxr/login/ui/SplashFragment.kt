/*
 * Runs the startup screen: it gets privacy consent, checks for an app update, waits 3 seconds,
 * restores the session and logs into chat before opening the main screen or the login page.
 * onReady starts checkAppUpdate. After the update step, scheduleLogin posts autoLogin. That calls
 * switchAccount or getCurrentUser, and both lead to loginIm or navigateToLogin. loginIm shares
 * retryCount across its retries. It reads the user from AccountManager, so the user info must be
 * stored before it is called.
 */
package com.android.jxr.login.ui

import android.content.Intent
import android.os.Bundle

import app.account.AccountManager
import callback.ImLoginCallback
import app.social.ChatManager
import com.android.jxr.MainActivity
import com.android.jxr.R
import com.android.jxr.common.base.BaseCommonFragment
import com.android.jxr.databinding.FragmentSplashBinding
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.android.jxr.login.window.PrivacyWindow
import com.android.jxr.login.window.UpdateWindow
import com.bean.AppConfigEntity
import com.bean.DoctorUserBean
import com.bean.SwitchReq
import com.network.api.ApiClient
import com.network.callback.BaseCallBack
import com.network.commen.Destiny
import com.utils.ViewUtil
import offline.OfflineMessages
import navigation.Navigator
import rx.SchedulerTransformer
import app.date.DateUtils
import app.date.Logger

/**
 * description :  splash
 */
class SplashFragment : BaseCommonFragment<FragmentSplashBinding, Nothing>() {

  /**
   * loginIm increments this on every attempt and resets it on success. onError retries while it is
   * at most 2, so counts 1 and 2 retry and count 3 gives up, for three attempts in all.
   */
  private var retryCount = 0

  override fun getLayoutId(): Int {
    return R.layout.fragment_splash
  }

  override fun createViewModel(): Nothing? {
    return null
  }

  override fun initViews() {
    Logger.info(logTag, arguments?.toString())
  }

  override fun isTitleBarEnabled(): Boolean {
    return false
  }

  override fun initData() {
    (binding as FragmentSplashBinding).ivIcon.setImageResource(R.mipmap.app_icon)
    (binding as FragmentSplashBinding).tvName.setText("示例应用")
    // Non-patients see ivSplash and patients see patientContent and patientFooter, so exactly one
    // of the two layouts is visible.
    ViewUtil.setVisible((binding as FragmentSplashBinding).ivSplash, !AccountManager.instance.isPatient())
    ViewUtil.setVisible((binding as FragmentSplashBinding).patientContent, AccountManager.instance.isPatient())
    ViewUtil.setVisible((binding as FragmentSplashBinding).patientFooter, AccountManager.instance.isPatient())
  }

  override fun getVariableId(): Int {
    return 0
  }

  /**
   * Entry point of the whole startup chain, because every later step is reached from
   * checkAppUpdate.
   */
  override fun onReady() {
    checkAppUpdate()
  }

  /**
   * 自动登录
   */
  private fun autoLogin() {
    // Only a patient who is already logged in goes through switchAccount with the cached user.
    // Every other case fetches the current user from the server.
    if (AccountManager.instance.isPatient()) { //  患者
      if (AccountManager.instance.isLoggedIn()) {
        // 从缓存中获取数据并且登录若不成功跳login界面
        val bean = AccountManager.instance.getDoctorUser()
        // If no doctor user is cached, bean is null and SwitchReq is built with a null id.
        switchAccount(bean?.id)
      } else {
        // 获取user最新数据
        getCurrentUser()
      }
    } else {
      // 获取user最新数据
      getCurrentUser()
    }
  }

  /**
   * 检测版本更新
   */
  private fun checkAppUpdate() {
    // Until privacy has been read, the window is shown and onAgree re-enters this method. The
    // return keeps the update request from being sent before consent.
    if (!AccountManager.instance.isReadPrivacy()) {
      PrivacyWindow.show(context, object : PrivacyWindow.Listener {
        override fun onAgree() {
          checkAppUpdate()
        }
      })
      return
    }
    // AutoDispose ties the request to the fragment lifecycle, so callbacks stop arriving once the
    // scope ends.
    ApiClient.instance.commService
        .getAppUpdate().compose(SchedulerTransformer().transformer())
        .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
        .subscribe(Destiny(object : BaseCallBack<AppConfigEntity> {
          override fun success(entity: AppConfigEntity) {
            // Clears the error state here, while failed sets it, and a failed check does not
            // continue to login.
            showError(false)
            // 是否存在更新 =0 是不更新
            if (entity.hasForce == 0) {
              // hasForce 0 means no update prompt, so login is scheduled directly.
              scheduleLogin()
            } else if (entity.hasForce == 1) {
              // For hasForce 1 the stored count record decides. The dialog appears when count is
              // below 3 and the record's time is not today. For example, count 2 with yesterday's
              // time shows it, while count 3 skips it. A missing record always shows the dialog.
              val bean = AccountManager.instance.getUpdateCount()
              if (bean != null) {
                Logger.info(logTag, "1 count:" + bean.count + "、isToady:" + !DateUtils.isToday(bean.time)
                    + "、 time:" + bean.time)

                if (bean.count < 3 && !DateUtils.isToday(bean.time)) {
                  Logger.info(logTag, "3")
                  showUpdateDialog(entity)
                } else {
                  scheduleLogin()
                }
              } else {
                Logger.info(logTag, "2")
                showUpdateDialog(entity)
              }
            } else {
              // Any other hasForce value, such as 2, shows the dialog, and showUpdateDialog marks
              // it forced when the value is 2.
              showUpdateDialog(entity)
            }
          }

          override fun failed(s: String) {
            showError(true)
          }
        }))
  }

  /**
   * 获取当前用户信息
   */
  private fun getCurrentUser() {
    ApiClient.instance.commService
        .getCurrentUser().compose(SchedulerTransformer().transformer())
        .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
        .subscribe(Destiny(object : BaseCallBack<DoctorUserBean> {
          override fun success(bean: DoctorUserBean) {
            Logger.info(logTag, "getCurrentUser success$bean")
            // The unsubscribe check runs first, so an unsubscribed user goes to
            // UnsubscribeFragment even when chat is logged in.
            if (handleUnsubscribed(bean)) return
            if (AccountManager.instance.isImLoggedIn()) {
              // The user info must be saved before loginIm, because loginIm reads the id and
              // signature from AccountManager.
              saveUserInfo(bean)
              loginIm()
            } else {
              navigateToLogin()
            }
          }

          override fun failed(s: String) {
            Logger.info(logTag, "getCurrentUser failed$s")
            navigateToLogin()
          }
        }))
  }

  /**
   * Both the no-update branch and the update dialog's dismissal use this, so login always starts
   * 3000 ms later on the root view's handler.
   */
  private fun scheduleLogin() {
    (binding as FragmentSplashBinding).root.postDelayed({ autoLogin() }, 3000)
  }

  private fun handleUnsubscribed(bean: DoctorUserBean): Boolean {
    if (bean.isUnsubscribe()) {
      Navigator.open(context, UnsubscribeFragment::class.java)
      finishPage()
      return true
    }
    return false
  }

  private fun loginIm() {
    retryCount++
    ChatManager.instance.login(AccountManager.instance.getDoctorUser()?.id, AccountManager.instance.getDoctorUser()?.userImSig, object : ImLoginCallback {
      override fun onSuccess(data: Any?) {
        retryCount = 0
        // Offline messages passed in the fragment arguments take precedence over opening
        // MainActivity, and the splash closes in both cases.
        val messages = OfflineMessages.fromArguments(arguments)
        if (null != messages) {
          OfflineMessages.handle(messages)
          finishPage()
          return
        }

        Navigator.open(context, Intent(context, MainActivity::class.java), -1)
        finishPage()
      }

      override fun onError(module: String?, errCode: Int, errMsg: String?) {
        if (retryCount <= 2) {
          loginIm()
        } else {
          Logger.error(errMsg)
          navigateToLogin()
        }
      }
    })
  }

  private fun showUpdateDialog(entity: AppConfigEntity) {
    // The window is forced only when hasForce is 2. Login resumes only through onDismiss.
    UpdateWindow.show(activity, entity.hasForce == 2, entity.updateNotes, entity.version, entity.formatUrl(), object : UpdateWindow.Listener {
      override fun onConfirm() {}
      override fun onDismiss() {
        scheduleLogin()
      }
    })
  }

  private fun navigateToLogin() {
    Navigator.open(context, LoginFragment::class.java, null)
    finishPage()
  }

  private fun saveUserInfo(bean: DoctorUserBean) {
    AccountManager.instance.setUserInfo(bean)
  }

  /**
   * 在splash页面走切换账号接口
   */
  private fun switchAccount(userId: String?) {
    ApiClient.instance.commService
        .switchAccount(SwitchReq(userId))
        .compose(SchedulerTransformer().transformer())
        .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
        .subscribe(Destiny(object : BaseCallBack<DoctorUserBean> {
          override fun success(bean: DoctorUserBean) {
            Logger.info(logTag, "switchAccount success$bean")
            if (handleUnsubscribed(bean)) return
            if (AccountManager.instance.isImLoggedIn()) {
              // The chat id and signature are cleared on the bean and in AccountManager, then the
              // bean and its authorization token are stored, before loginIm reads the stored user.
              bean.imUserId = null
              bean.imUserSig = ""
              AccountManager.instance.setImUserId(null)
              AccountManager.instance.setUserInfo(bean)
              AccountManager.instance.setToken(bean.authorization)
              loginIm()
            } else {
              navigateToLogin()
            }
          }

          override fun failed(s: String) {
            Logger.info(logTag, "switchAccount failed$s")
            navigateToLogin()
          }
        }))
  }

  companion object {
    /**
     * The bundle becomes the arguments, which initViews logs and loginIm reads for offline
     * messages.
     */
    fun newInstance(bundle: Bundle?): SplashFragment {
      val fragment = SplashFragment()
      fragment.arguments = bundle
      return fragment
    }
  }
}

/*
 * Handles multiple accounts: linking another account in two steps, switching accounts, listing
 * accounts or their message counts, unlinking and clearing messages. Linking first verifies the
 * entered phone with verifyUserType, which moves loginMode from 0 to 2, and the next click calls
 * bindAccount. Results go to LoginVM.Navigator callbacks and failures become toasts. accountMsgs
 * caches the last message list so the clearing methods can redisplay it.
 */
package com.android.jxr.login.vm

import android.content.Context
import android.view.View

import com.android.jxr.R
import com.bean.AccountMsgBean
import com.bean.DoctorUserBean
import com.bean.Entity
import com.bean.SwitchReq
import com.network.api.ApiClient
import com.network.callback.BaseCallBack
import com.network.commen.Destiny
import com.utils.ViewUtil
import rx.SchedulerTransformer

/**
 * description :  多账号登录vm
 */

class AccountVM(context: Context?, navigator: LoginVM.Navigator) : LoginVM(context, navigator, 0) {
  /**
   * Empty until loadAccountMessages succeeds, and cleanAllMessages does nothing while it is empty.
   */
  private var accountMsgs: List<AccountMsgBean> = ArrayList<AccountMsgBean>()

  /**
   * 绑定账号
   */
  override fun onLoginClick(v: View) {
    if (ViewUtil.isFastClick(v)) {
      return
    }
    // Comparing to true also treats a null agreement value as unchecked.
    if (agreementChecked.get() == true) {
      // Mode 0 is the verify step. After verifyUserType succeeds the mode is 2, so the same button
      // then links the account.
      if (loginMode == 0) {
        verifyUserType()
      } else {
        bindAccount()
      }
    }
  }

  /**
   * 绑定账号接口
   */
  private fun bindAccount() {
    // Sends the phone saved during verification together with the current input, and reports
    // success through onLoggedOut.
    ApiClient.instance.commService
        .relevanceAccount(phone, input)
        .compose(SchedulerTransformer().transformer())
        .`as`(autoDisposeOnLifecycle())
        .subscribe(Destiny(object : BaseCallBack<DoctorUserBean> {
          public override fun success(bean: DoctorUserBean) {
            navigator.onLoggedOut()
          }

          public override fun failed(s: String) {
            showToastText(s)
          }
        }))
  }

  /**
   * 判断账号类型
   */
  private fun verifyUserType() {
    ApiClient.instance.commService.verifyUserType(input).compose(SchedulerTransformer().transformer()).`as`(autoDisposeOnLifecycle()).subscribe(Destiny(object : BaseCallBack<DoctorUserBean> {
      public override fun success(bean: DoctorUserBean) {
        // An account with whetherDoctor 0 is rejected with a toast and the mode stays 0.
        if (bean.whetherDoctor == 0) {
          showToastText(getString(R.string.account_cannot_login))
          return
        }
        // Only the move from 0 to 2 is handled. The entered phone is kept in phone, the button
        // text and hint change, and account switching is hidden.
        if (loginMode == 0) {
          loginMode = 2
          phone = input
          if (navigator != null) {
            navigator.onModeChanged(2)
          }
          refreshUi()
          buttonText.set(getString(R.string.relevance))
          phoneHint.set(String.format(getString(R.string.phone), phone))
          showSwitchAccount.set(false)
        }
      }

      public override fun failed(s: String) {
        showToastText(s)
      }
    }))
  }

  /**
   * 切换账号
   */
  fun switchAccount(userId: String?) {
    // Clearing messages is started first, but the switch request is sent without waiting for the
    // clear to finish.
    if (userId != null) {
      clearMessagesFor(userId)
    }

    ApiClient.instance.commService
        .switchAccount(SwitchReq(userId))
        .compose(SchedulerTransformer().transformer())
        .`as`(autoDisposeOnLifecycle())
        .subscribe(Destiny(object : BaseCallBack<DoctorUserBean> {
          public override fun success(bean: DoctorUserBean) {
            navigator.onLoginUser(bean)
          }

          public override fun failed(s: String) {
            // On failure the dialog is dismissed before the toast, and success hands the new user
            // to onLoginUser.
            dismissDialog()
            showToastText(s)
          }
        }))
  }

  /**
   * Wraps the single id in a list for cleanMsg. On success the cached accountMsgs are shown again.
   */
  private fun clearMessagesFor(userId: String) {
    val list = ArrayList<String>()
    list.add(userId)
    ApiClient.instance.commService.cleanMsg(list).compose(SchedulerTransformer().transformer()).`as`(autoDisposeOnLifecycle()).subscribe(Destiny(object : BaseCallBack<Entity> {
      public override fun success(vo: Entity) {
        navigator.showAccounts(accountMsgs)
      }

      public override fun failed(s: String) {
        showToastText(s)
      }
    }))
  }

  /**
   * 获取账号列表
   */
  fun loadAccounts(type: Int) {
    // Type 1 loads per-account messages. Any other value loads the account list through
    // showDoctors.
    if (type == 1) {
      loadAccountMessages()
    } else {
      ApiClient.instance.commService.getAccount().compose(SchedulerTransformer().transformer()).`as`(autoDisposeOnLifecycle()).subscribe(Destiny(object : BaseCallBack<List<DoctorUserBean>> {
        public override fun success(userBeans: List<DoctorUserBean>) {
          navigator.showDoctors(userBeans)
        }

        public override fun failed(s: String) {
          showToastText(s)
        }
      }))
    }
  }

  fun loadAccountMessages() {
    ApiClient.instance.commService.getAccountMsg().compose(SchedulerTransformer().transformer()).`as`(autoDisposeOnLifecycle()).subscribe(Destiny(object : BaseCallBack<List<AccountMsgBean>> {
      public override fun success(dataList: List<AccountMsgBean>) {
        // Caches the list before showing it, so later clears can redisplay it.
        accountMsgs = dataList
        navigator.showAccounts(dataList)
      }

      public override fun failed(s: String) {
        showToastText(s)
      }
    }))
  }

  /**
   * 取消账号绑定
   */
  fun unbindAccount(userId: String?) {
    ApiClient.instance.commService.dissociatedAccount(userId).compose(SchedulerTransformer().transformer()).`as`(autoDisposeOnLifecycle()).subscribe(Destiny(object : BaseCallBack<Entity> {
      public override fun success(vo: Entity) {
      }

      public override fun failed(s: String) {
        showToastText(s)
      }
    }))
  }

  /**
   * 清理所有账号消息
   */
  fun cleanAllMessages() {
    // Counts are zeroed locally before the request. Entries with a null userId are zeroed but not
    // sent. For example, three items with one null id send two ids and zero all three. Success
    // redisplays the zeroed list.
    if (accountMsgs.isEmpty()) return
    val userIds = ArrayList<String>()
    for (item in accountMsgs) {
      val userId = item.userId
      if (userId != null) {
        userIds.add(userId)
      }
      item.messageCount = 0
    }

    ApiClient.instance.commService
        .cleanMsg(userIds)
        .compose(SchedulerTransformer().transformer())
        .`as`(autoDisposeOnLifecycle())
        .subscribe(Destiny(object : BaseCallBack<Entity> {
          public override fun success(vo: Entity) {
            navigator.showAccounts(accountMsgs)
          }

          public override fun failed(s: String) {
            showToastText(s)
          }
        }))
  }
}

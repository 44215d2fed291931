/*
 * Shows the signed-in account's phone, name and avatar above a list of accounts to switch to. The
 * "type" argument picks one of two modes. Type 0 lists DoctorUserBean rows and has close and link
 * actions; other types list AccountMsgBean rows and have a back button and a more menu. AccountVM
 * loads the list and answers through showDoctors or showAccounts. A row tap waits for a chat-login
 * callback before asking for the switch. onLoginUser stores the new user and logs into chat before
 * closing.
 */
package com.android.jxr.login.ui

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.CommonLayoutManager
import app.account.AccountManager
import app.date.ImageLoader
import app.event.EventBus
import app.social.ChatManager
import com.android.jxr.R
import com.android.jxr.common.base.BaseCommonFragment
import com.android.jxr.common.window.MoreFuncWindow
import com.android.jxr.databinding.FragmentAccountBinding
import com.android.jxr.login.binder.AccountBinder
import com.android.jxr.login.binder.AccountMsgBinder
import com.android.jxr.login.vm.AccountVM
import com.android.jxr.login.vm.LoginVM
import com.bean.AccountMsgBean
import com.bean.DoctorUserBean
import com.event.MainAppEvent
import navigation.Navigator
import listener.FoldItemListener
import callback.FragmentCallback
import registry.MessageListenerRegistry
import callback.ImLoginCallback

/**
 * 描述: 账号切换
 */
class AccountFragment : BaseCommonFragment<FragmentAccountBinding, AccountVM>(), FragmentCallback, LoginVM.Navigator, FoldItemListener {
    /**
     * Set from the "type" argument in initViews; 0 selects the DoctorUserBean mode, and any other
     * value selects the AccountMsgBean mode.
     */
    private var accountType = 0
    override fun createViewModel(): AccountVM {
        return AccountVM(context, this)
    }

    /**
     * Replaces the list contents rather than appending, so reloads from onShow do not duplicate
     * rows.
     */
    override fun showAccounts(list: MutableList<AccountMsgBean>) {
        binding.recyclerView.apply {
            this.list.clear()
            this.list.addAll(list)
            //刷新列表
            this.notifyListChanged()
        }
    }

    override fun initViews() {
        arguments?.apply {
            if (containsKey("type")) {
                accountType = getInt("type", 0)
            }
        }
    }

    override fun initData() {
        showDivider()
        titleView.apply {
            setTitleText(R.string.account)
            if (accountType == 0) {
                setLeftText(R.string.close) {
                    finishPage()
                }
                setRightText(R.string.relevance) {
                    Navigator.open(this@AccountFragment.context, BindAccountFragment::class.java)
                }
            } else {
                setupBackButton()
                setRightIcon(R.mipmap.more_icon) {
                    showMoreMenu()
                }
            }
        }

        val accountManager: AccountManager = AccountManager.instance
        val doctorUser = accountManager.getDoctorUser()
        binding.phoneView.text = accountManager.getCellPhone()
        // Only the text before the first "\n" is shown as the name.
        accountManager.getDisplayName()?.apply {
            val name = substring(0, indexOf("\n"))
            binding.nameView.text = name
        }
        ImageLoader.loadByGender(binding.avatarView, doctorUser?.avatarUrl, doctorUser?.sex)
        //初始化列表
        binding.recyclerView.apply {
            this.setPullRefreshEnabled(false)
            this.setLoadingMoreEnabled(false)
            // Only one binder is registered, so mode 0 renders DoctorUserBean rows from
            // showDoctors and other modes render AccountMsgBean rows from showAccounts.
            if (accountType == 0) {
                this.registerItemBinder(DoctorUserBean::class.java, AccountBinder(this@AccountFragment, this@AccountFragment))
            } else {
                this.registerItemBinder(AccountMsgBean::class.java, AccountMsgBinder(this@AccountFragment))
            }
            this.setLayoutManager(CommonLayoutManager(this@AccountFragment.context))
        }


    }


    override fun onFinish() {

    }

    override fun setClearVisible(isAgain: Boolean) {

    }

    override fun setPasswordVisible(visible: Boolean, isAgain: Boolean) {

    }

    override fun onLoggedOut() {
    }

    /**
     * Called by AccountBinder's remove button. It drops the row locally first, then asks AccountVM
     * to unbind by the bean's id. The payload must be a DoctorUserBean, or the cast throws.
     */
    override fun onItemClick(position: Int, payloads: Any?) {
        binding.recyclerView.apply {
            this.list.removeAt(position)
            //刷新列表
            this.notifyListChanged()
            viewModel.unbindAccount((payloads as DoctorUserBean).id)
        }
    }

    /**
     * The item is read back by position. Its id comes from userId or id depending on its type, and
     * stays null for any other item.
     */
    override fun onItemClick(position: Int) {
        showProgressDialog()
        binding.recyclerView.apply {
            val t = list[position]
            var id: String? = null
            if (t is AccountMsgBean) {
                id = t.userId
            }
            if (t is DoctorUserBean) {
                id = t.id
            }
            // switchAccount runs only when this callback reports success; an error hides the
            // dialog and toasts any message.
            MessageListenerRegistry.register(object : ImLoginCallback{
                override fun onSuccess(data: Any?) {
                    viewModel.switchAccount(id)
                }

                override fun onError(module: String?, errCode: Int, errMsg: String?) {
                    hideProgressDialog()
                    errMsg?.apply {
                        showToast(errMsg)
                    }
                }

            })
        }
    }


    override fun showDoctors(list: MutableList<DoctorUserBean>) {
        binding.recyclerView.apply {
            this.list.clear()
            this.list.addAll(list)
            //刷新列表
            this.notifyListChanged()
        }
    }

    /**
     * Saves the user and token, posts a MainAppEvent with type 2, then logs into chat with the
     * bean's id and userImSig. The page closes only through that login's success callback.
     */
    override fun onLoginUser(doctorUserBean: DoctorUserBean) {
        val accountManager = AccountManager.instance
        accountManager.setUserInfo(doctorUserBean)
        accountManager.setToken(doctorUserBean.authorization)
        val mainAppEvent = MainAppEvent()
        mainAppEvent.type = 2
        EventBus.instance.post(mainAppEvent)
        val resultCallback = object : ImLoginCallback{
            override fun onSuccess(data: Any?) {
                // Waits 2000 ms after chat login succeeds before hiding the dialog and closing the
                // page; a chat login error hides the dialog and keeps the page open.
                postDelayedTask({
                    hideProgressDialog()
                    finishPage()
                }, 2000)
            }

            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                hideProgressDialog()
                errMsg?.apply {
                    showToast(errMsg)
                }
            }
        }
        ChatManager.instance.login(doctorUserBean.id, doctorUserBean.userImSig, resultCallback)
    }

    /**
     * Hides any progress dialog still showing from a switch.
     */
    override fun onDestroyView() {
        hideProgressDialog()
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_account
    }

    override fun getVariableId(): Int {
        return 0
    }

    /**
     * Also called from onShow, so each show reloads the list for the current accountType.
     */
    override fun initListeners() {
        viewModel.loadAccounts(accountType)
    }

    override fun onShow() {
        initListeners()
    }

    override fun showMessage(code: String?) {

    }

    override fun onModeChanged(type: Int) {

    }

    /**
     * Builds a two-entry menu. The first entry clears all messages through AccountVM. The second
     * reopens this page with the default type 0 and closes the current one.
     */
    private fun showMoreMenu(){
        MoreFuncWindow.create(context, *arrayOf(object : MoreFuncWindow.MoreFuncItem{
            override fun onClick() {
                viewModel.cleanAllMessages()
            }

            override fun getBundle(): Bundle {
                return Bundle().apply { 
                    putString("name", loadString(R.string.clean_msg))
                }
            }

        }, object : MoreFuncWindow.MoreFuncItem{
            override fun onClick() {
                launch(context)
                finishPage()
            }

            override fun getBundle(): Bundle {
                return Bundle().apply {
                    putString("name", loadString(R.string.account_user))
                }
            }

        })).show()
    }

    companion object{
        /**
         * Stores type under the "type" key that initViews reads; leaving type out gives the mode 0
         * list.
         */
        fun launch(context: Context?, type: Int = 0){
            val bundle = Bundle()
            bundle.putInt("type", type)
            Navigator.open(context, AccountFragment::class.java, bundle)
        }
    }
}

/*
 * Shows one of two lists chosen by pageType: doctor-friend applications, or hospital join and
 * leave status messages. start puts pageType into a Bundle for Navigator, and initViews reads it
 * back. initGlobalParams and loadNetData both read pageType, so they rely on initViews having run
 * first. The view model answers through showAddApplyList or showHospitalStatus, and each replaces
 * the whole list. Item clicks with an Int code open a popup or answer an application, and
 * onApplyDealt reloads. onSubscriptionChanged either shows a toast or opens the chat and closes
 * this page.
 */
package com.android.jxr.message.ui

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.CommonLayoutManager
import app.listener.SubscribeListener
import app.popup.FriendApplyPopup
import app.date.Logger
import com.android.jxr.R
import com.android.jxr.common.base.BaseCommonFragment
import com.android.jxr.databinding.FragmentDoctorFriendBinding
import com.android.jxr.im.chat.ChatActivity2
import com.android.jxr.message.binder.DoctorFriendBinder
import com.android.jxr.message.binder.UserInOutStatusMessageBinder
import com.android.jxr.message.vm.DoctorFriendVM
import com.bean.DoctorUserBean
import com.bean.UserStatusMessageBean
import navigation.Navigator
import callback.FragmentCallback

class DoctorFriendFragment : BaseCommonFragment<FragmentDoctorFriendBinding, DoctorFriendVM>(),
    FragmentCallback, SubscribeListener, DoctorFriendVM.DoctorFriendNavigator {

    /**
     * A value of 1 selects the hospital status page. Any other value selects the application list
     * and is passed on to the binder and the view model.
     */
    private var pageType: Int = 0

    companion object {
        /**
         * The default of 0 opens the application list.
         */
        fun start(context: Context?, pageType: Int = 0) {
            val args = Bundle()
            args.putInt("pageType", pageType)
            Navigator.open(context, DoctorFriendFragment::class.java, args)
        }
    }

    override fun initViews() {
        arguments?.let {
            // Bundle.getInt returns 0 when the key is missing, so a page opened without arguments
            // shows the application list.
            pageType = it.getInt("pageType")
        }
    }

    override fun loadNetData() {
        Logger.log(TAG, "loadNetData pageType: $pageType")
        // Only 1 loads hospital status. Every other value, 0 included, is forwarded to
        // loadAddApplyList.
        if (pageType == 1) {
            viewModel.loadHospitalStatusList()
        } else {
            viewModel.loadAddApplyList(pageType)
        }
    }

    /**
     * There is no paging here, since load-more is off in initGlobalParams, so each result replaces
     * the list outright.
     */
    override fun showHospitalStatus(data: List<UserStatusMessageBean>) {
        mBinding.recyclerView.list.run {
            clear()
            addAll(data)
        }
        mBinding.recyclerView.notifyListChanged()
    }

    override fun initGlobalParams() {
        setupBackButton()
        titleView.setTitleText(if (pageType == 1) R.string.join_hospital else R.string.new_doctor_friend)
        mBinding.recyclerView.run {
            setPullRefreshEnabled(false)
            setLoadingMoreEnabled(false)
            // Only one bean type is registered per page, and it matches the list that loadNetData
            // will fetch for the same pageType.
            if (pageType == 1) {
                registerItemBinder(
                    UserStatusMessageBean::class.java,
                    UserInOutStatusMessageBinder(this@DoctorFriendFragment)
                )
            } else {
                registerItemBinder(
                    DoctorUserBean::class.java,
                    DoctorFriendBinder(this@DoctorFriendFragment, pageType)
                )
            }
            setLayoutManager(CommonLayoutManager(this@DoctorFriendFragment.context))
        }
    }

    /**
     * The status value is not inspected, and the whole list is fetched again.
     */
    override fun onApplyDealt(status: Int) {
        // 刷新页面
        loadNetData()
    }

    override fun getLayoutId(): Int = R.layout.fragment_doctor_friend

    override fun getVariableId(): Int = 0

    override fun createViewModel(): DoctorFriendVM {
        return DoctorFriendVM(context, this)
    }

    override fun showAddApplyList(data: List<DoctorUserBean>) {
        mBinding.recyclerView.list.run {
            clear()
            addAll(data)
        }
        mBinding.recyclerView.notifyListChanged()
    }

    override fun onItemClick(position: Int, payloads: Any?) {
        // The binder reports actions as Int codes. Code 2 opens the popup, 3 calls
        // approveFriendApply with 1, and 4 calls it with 0. Any other Int, or a non-Int payload,
        // does nothing.
        if (payloads is Int) {
            // The cast requires that the row at this position is a DoctorUserBean, which holds
            // only on the application list, where pageType is not 1.
            val bean = mBinding.recyclerView.list[position] as DoctorUserBean
            when (payloads) {
                2 -> FriendApplyPopup.show(context, bean, position, this)
                3 -> viewModel.approveFriendApply(1, bean.id, pageType)
                4 -> viewModel.approveFriendApply(0, bean.id, pageType)
            }
        }
    }

    override fun onSubscriptionChanged(
        isUnsubscribed: Boolean,
        doctorId: String?,
        userName: String?
    ) {
        Logger.log(TAG, "onClick")
        // When the listener reports an unsubscribed doctor, the code shows a toast and stays on
        // this page.
        if(isUnsubscribed){
            showToastResId(R.string.unsubscribe_im)
            return
        }
        // Otherwise it opens the chat with the given doctor id and name, then closes this page.
        ChatActivity2.start(context,
            doctorId, userName
        )
        finishPage()
    }
}

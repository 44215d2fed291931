/*
 * Shows the contact list. The launcher puts the hospital logo, id and in-hospital flag in a
 * bundle, initViews copies them into fields, and initData builds a title bar that differs for
 * patient and other accounts and registers ContactBinder. Each time the fragment is shown it asks
 * ContactVM for page one, and ContactVM calls back onContactsLoaded, which fills the recycler
 * list. Tapping a row goes through onItemClick, which opens that contact's web page.
 */
package com.android.jxr.contacts.ui

import app.account.AccountManager
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.CommonLayoutManager
import callback.FragmentCallback
import com.android.jxr.R
import com.android.jxr.common.base.BaseCommonFragment
import com.android.jxr.contacts.binder.ContactBinder
import com.android.jxr.contacts.vm.ContactVM
import com.android.jxr.databinding.FragmentContactsBinding
import com.android.jxr.message.ui.SearchFragment
import com.android.jxr.web.WebFragment
import com.bean.DoctorUserBean
import com.bean.WebBean
import app.config.ApiEndpoints
import navigation.Navigator
import app.ui.setThrottledClick

class ContactsFragment : BaseCommonFragment<FragmentContactsBinding, ContactVM>(),
    FragmentCallback, ContactVM.ContactNavigator {

    private var userHospitalLogo: String? = null
    private var hospitalId: String? = null
    /**
     * Nullable because arguments?.getBoolean yields null when the fragment has no arguments;
     * initData then leaves the logo visibility untouched.
     */
    private var isInHospital: Boolean? = false


    /**
     * The keys written here must match the ones read back in initViews.
     */
    companion object Launcher {
        fun start(
            context: Context?,
            userHospitalLogo: String?,
            hospitalId: String?,
            isInHospital: Boolean
        ) {
            val bundle = Bundle()
            bundle.putString("userHospitalLogo", userHospitalLogo)
            bundle.putString("hospitalId", hospitalId)
            bundle.putBoolean("isInHospital", isInHospital)
            Navigator.open(context, ContactsFragment::class.java, bundle)
        }
    }


    override fun initViews() {
        // Copied into fields here because initData reads them for the title bar and the hospital
        // link.
        userHospitalLogo = arguments?.getString("userHospitalLogo")
        hospitalId = arguments?.getString("hospitalId")
        isInHospital = arguments?.getBoolean("isInHospital")
    }


    override fun initData() {

        mBinding.searchView.setThrottledClick {
            SearchFragment.startFromMessage(context, 5)
        }

        // Patients take the logo from the logged-in user's hospital; other accounts use the logo
        // passed at launch, and tapping it opens the hospital page.
        if (AccountManager.instance.isPatient()) {
            titleView.setLogoIcon(AccountManager.instance.getDoctorUser()?.hospitalIconUrl)
            titleView.setRightIcon(R.mipmap.add_friend_icon) { onSearchClick(it) }
            mBinding.searchView.text = loadString(R.string.search_hint)
        } else {

            setupBackButton()
            titleView.rightTextView.textSize = 14f
            titleView.setRightTextColor(R.color.black)
            titleView.setRightText(R.string.doctor_team)
            isInHospital?.let { titleView.setLogoIconVisibility(it) }
            titleView.setLogoWithClick(userHospitalLogo) {
                onHospitalClick(it)
            }
            titleView.showRightText()
            mBinding.searchView.text = loadString(R.string.search_user_more)
        }

        mBinding.recyclerView?.apply {

            // Paging gestures are off, so the list comes from a single request of up to 100
            // contacts; ContactBinder reports taps back to this fragment's onItemClick.
            setPullRefreshEnabled(false)
            setLoadingMoreEnabled(false)
            registerItemBinder(DoctorUserBean::class.java, ContactBinder(this@ContactsFragment))
            setLayoutManager(CommonLayoutManager(this@ContactsFragment.context))
        }
    }


    private fun onHospitalClick(view: View) {
        // The id comes from the launch bundle, not from the logged-in account.
        WebFragment.openPath(context, "/#/pages/hospital/index?back=1&id=" + hospitalId)
    }

    private fun onSearchClick(it: View) {

        SearchFragment.startFromMessage(context, 4)
    }

    override fun onItemClick(position: Int, payloads: Any?) {
        if (payloads is DoctorUserBean) {
            // The two account types differ only in the first argument: 0 for patients, 1
            // otherwise. The hospital id always comes from the logged-in user.
            val url = if (AccountManager.instance.isPatient()) {
                ApiEndpoints.buildFriendPageUrl(0, payloads.id)
            } else {
                ApiEndpoints.buildFriendPageUrl(1, payloads.id)
            }
            val bean = WebBean().apply {
                hospitalId =
                    AccountManager.instance.getDoctorUser()?.hospitalId
            }
            WebFragment.openPath(context, url, bean)
        }
    }

    override fun onContactsLoaded(records: List<DoctorUserBean>?, pages: Int) {
        mBinding.recyclerView?.apply {
            // Example: on page 2 with an empty records list, nothing changes. With null records,
            // only pages is updated and loading ends.
            this.pages = pages
            finishLoading()
            records?.let {
                if (it.isNotEmpty() || mCurPage == 1) {
                    // Page one replaces the list, even with no contacts left; later pages append.
                    if (mCurPage == 1) list.clear()
                    list.addAll(it)
                    notifyListChanged()
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_contacts
    }

    override fun getVariableId(): Int {
        return 0
    }

    override fun initListeners() {
        // Always requests page one through the default argument, and onShow calls this too, so the
        // list is fetched again whenever the fragment is shown.
        mViewModel.requestPage()
    }

    override fun onShow() {
        initListeners()
    }

    override fun createViewModel(): ContactVM {
        return ContactVM(context, this)
    }


}

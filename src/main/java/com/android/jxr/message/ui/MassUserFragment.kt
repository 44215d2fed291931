/*
 * Lets the user pick contacts for a group send. The selection lives in the ContactManager
 * singleton, not in this fragment. Contacts load page by page through MassVM.loadSearchContacts
 * and arrive in showSearchResults. Each click toggles a contact in ContactManager, and
 * updateOkButton then enables the OK text only while at least one contact is selected. OK opens
 * GroupSendActivity and closes this page. onShow runs updateOkButton again, so the button matches
 * the selection whenever the page appears.
 */
package com.android.jxr.message.ui

import android.view.View
import androidx.recyclerview.widget.CommonLayoutManager
import store.ContactManager
import app.ui.setThrottledClick
import com.android.jxr.R
import com.android.jxr.common.base.BaseCommonFragment
import com.android.jxr.databinding.FragmentMassUserBinding
import com.android.jxr.message.binder.SearchConsBinder
import com.android.jxr.message.vm.MassVM
import com.bean.DoctorUserBean
import com.common.RefreshRecyclerView
import callback.FragmentCallback

class MassUserFragment : BaseCommonFragment<FragmentMassUserBinding, MassVM>(), MassVM.MassNavigator,
    FragmentCallback {

    override fun initGlobalParams() {
        setupBackButton()
        titleView.run {
            setTitleText(R.string.mass_user)
            // The OK text starts disabled and grey, and only updateOkButton can enable it.
            setRightText(R.string.ok){
                onOkClick(it)
            }
            rightTextView.run {
                isEnabled = false
                setTextColor(this@MassUserFragment.resources.getColor(R.color.c_cccccc))
            }
        }
        mBinding.searchView.run {
            setThrottledClick {
                // The search page opens with the value 3, and its results are handled there.
                SearchFragment.startFromMessage(this@MassUserFragment.context, 3)
            }
        }

        // Paging works as in the group-send list: both callbacks fetch whatever page the recycler
        // currently holds.
        mBinding.recyclerView?.run {
            setPullRefreshEnabled(false)
            setLoadingMoreEnabled(true)
            registerItemBinder(DoctorUserBean::class.java, SearchConsBinder(this@MassUserFragment))
            setLayoutManager(CommonLayoutManager(this@MassUserFragment.context))
            addOnScrollListener(object : RefreshRecyclerView.PageListener {
                override fun onRefresh(pageIndex: Int) {
                    this@MassUserFragment.loadNetData()
                }

                override fun onLoadMore(pageIndex: Int) {
                    this@MassUserFragment.loadNetData()
                }
            })
        }
    }

    override fun loadNetData() {
        viewModel.loadSearchContacts(mBinding.recyclerView.mCurPage)
    }

    override fun onItemClick(position: Int, payloads: Any?) {
        (payloads as? DoctorUserBean)?.let {
            ContactManager.getInstance().toggleSelect(it)
        }
        updateOkButton()
    }

    private fun updateOkButton() {
        // The size of the selected list is the only test: one or more selected contacts enables
        // OK, and zero disables it.
        if (ContactManager.getInstance().getSelectedList().size > 0) {
            titleView.rightTextView.run {
                setTextColor(this@MassUserFragment.resources.getColor(R.color.black_text))
                isEnabled = true
            }
        } else {
            titleView.rightTextView.run {
                setTextColor(this@MassUserFragment.resources.getColor(R.color.c_cccccc))
                isEnabled = false
            }
        }
        // The whole list is redrawn after every click, not just the clicked row.
        mBinding.recyclerView.notifyListChanged()
    }

    override fun onShow() {
        updateOkButton()
    }

    private fun onOkClick(view: View) {
        // The value 1 is passed to GroupSendActivity as it is. The selection stays in
        // ContactManager, since nothing here clears it.
        GroupSendActivity.start(context, 1)
        finishPage()
    }

    /**
     * The total page count is stored on the recycler before loading ends. For example, page 1 with
     * 10 records replaces the list, and page 2 with 10 records appends them.
     */
    override fun showSearchResults(records: List<DoctorUserBean>?, pages: Int) {
        mBinding.recyclerView?.run {
            this.pages = pages
            finishLoading()
            records?.let {
                // An empty or null result changes nothing, so on page 1 the previous rows stay
                // visible.
                if (it.isNotEmpty()) {
                    if (mCurPage == 1) {
                        list.clear()
                    }
                    list.addAll(it)
                    notifyListChanged()
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_mass_user

    override fun getVariableId(): Int = 0

    override fun createViewModel(): MassVM {
        return  MassVM(context, this)
    }
}

/*
 * Shows the group-send screen: two entry views lead to tag selection or user selection, and below
 * them is a paged list of earlier group sends. The recycler's mCurPage decides which page
 * loadGroupSendList fetches. onShow resets that page to 1 each time the screen appears. Results
 * arrive in showGroupSendList, a failed load only stops the loading indicator, and onSendCleared
 * empties the list.
 */
package com.android.jxr.message.ui

import android.view.View
import androidx.recyclerview.widget.CommonLayoutManager
import com.android.jxr.R
import com.android.jxr.common.base.BaseCommonFragment
import com.android.jxr.databinding.FragmentMassBinding
import com.android.jxr.im.binder.GroupSendBinder
import com.android.jxr.message.vm.MassSendVM
import com.bean.GroupSendBean
import com.common.RefreshRecyclerView
import navigation.Navigator
import callback.FragmentCallback

/**
 * 群发消息
 */
class MassFragment : BaseCommonFragment<FragmentMassBinding, MassSendVM>(), MassSendVM.MassSendNavigator,
    FragmentCallback {

    private fun onGroupSendClick(view: View){
        Navigator.open(context, TagSelectFragment::class.java)
    }

    private fun onUserSendClick(view: View){
        Navigator.open(context, MassUserFragment::class.java)
    }

    override fun initGlobalParams() {
        setupBackButton()
        showDivider()
        titleView.setTitleText(R.string.mass)
        mBinding.selectTagView.setOnClickListener {
            onGroupSendClick(it)
        }
        mBinding.selectUserView.setOnClickListener {
            onUserSendClick(it)
        }
        mBinding.recyclerView.run {
            setPullRefreshEnabled(false)
            // Only load-more is enabled. Both page callbacks fetch the recycler's current page;
            // onShow starts again from page 1, so a page shown again is replaced, not appended.
            setLoadingMoreEnabled(true)
            // The list background is set on the recycler itself, separate from the item
            // decorations.
            setListBackgroundColor(this@MassFragment.resources.getColor(R.color.c_f5f5f5))
            registerItemBinder(GroupSendBean::class.java, GroupSendBinder())
            setLayoutManager(CommonLayoutManager(this@MassFragment.context))
            addOnScrollListener(object : RefreshRecyclerView.PageListener {
                override fun onLoadMore(curPage: Int) {
                    this@MassFragment.loadNetData()
                }

                override fun onRefresh(curPage: Int) {
                    this@MassFragment.loadNetData()
                }
            })
        }
    }

    override fun loadNetData() {
        // The page is read from the recycler at call time, so whoever sets mCurPage before calling
        // decides what is fetched.
        viewModel.loadGroupSendList(mBinding.recyclerView.mCurPage)
    }

    override fun onItemClick(position: Int, payloads: Any?) {
    }

    override fun onShow() {
        // Resetting to 1 makes the next showGroupSendList clear the old list before adding
        // results.
        mBinding.recyclerView.mCurPage = 1
        loadNetData()
    }

    /**
     * Only the loading state ends, and the rows already shown stay.
     */
    override fun onLoadFailed() {
        mBinding.recyclerView.finishLoading()
    }

    override fun onSendCleared() {
        // Both the data and the view are cleared, leaving an empty list.
        mBinding.recyclerView.run {
            list.clear()
            notifyListChanged()
        }
    }

    /**
     * For example, page 1 with 5 records clears the list and then adds 5, while page 2 with 5
     * records appends them. Null records on page 1 leave an empty list, and on a later page they
     * change nothing.
     */
    override fun showGroupSendList(records: List<GroupSendBean>?) {
        mBinding.recyclerView.run {
            finishLoading()
            // Page 1 replaces the list and redraws it. A later empty page returns before notifyListChanged.
            if (mCurPage == 1) {
                list.clear()
                notifyListChanged()
            }
            records?.let {
                // This return leaves showGroupSendList itself, not only the let block.
                if (it.isEmpty()) return
                list.addAll(it)
                notifyListChanged()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_mass

    override fun getVariableId(): Int = 0

    override fun createViewModel(): MassSendVM {
        return  MassSendVM(context, this)
    }
}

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
            // Only load-more is enabled. Both page callbacks go through onShow, which also runs
            // when the page is shown again, so every path fetches the recycler's current page.
            setLoadingMoreEnabled(true)
            setBackgroundColorRes(this@MassFragment.resources.getColor(R.color.c_f5f5f5))
            registerItemBinder(GroupSendBean::class.java, GroupSendBinder())
            setLayoutManager(CommonLayoutManager(this@MassFragment.context))
            addOnScrollListener(object : RefreshRecyclerView.PageListener {
                override fun onLoadMore(curPage: Int) {
                    this@MassFragment.onShow()
                }

                override fun onRefresh(curPage: Int) {
                    this@MassFragment.onShow()
                }
            })
        }
    }

    override fun loadNetData() {
        viewModel.loadGroupSendList(mBinding.recyclerView.mCurPage)
    }

    override fun onItemClick(position: Int, payloads: Any?) {
    }

    override fun onShow() {
        loadNetData()
    }

    override fun onLoadFailed() {
        // Stops the loading indicator so another load-more can be triggered later.
        mBinding.recyclerView.finishLoading()
    }

    override fun onSendCleared() {
        mBinding.recyclerView.run {
            list.clear()
            notifyListChanged()
        }
    }

    override fun showGroupSendList(records: List<GroupSendBean>?) {
        mBinding.recyclerView.run {
            finishLoading()
            // Page 1 replaces the list. A later empty page returns before notifyListChanged, and
            // an empty or null page 1 clears the list without redrawing it.
            if (mCurPage == 1) {
                list.clear()
            }
            records?.let {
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

/*
 * Shows a full-size popup with a grid of doctor accounts that can be reordered by long-press
 * dragging, and forwards item actions to AccountVm as bind and unbind requests. The view model
 * holds two copies of the starting list: accountList, which the adapter shows and the drag
 * callback reorders in place, and originalList, against which sortChanged is recomputed after each
 * sort. The caller's AccountListener is told only when the user confirms.
 */
package com.android.jxr.message.window

import app.account.AccountManager
import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.WindowManager
import androidx.recyclerview.widget.CommonGridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ItemTouchHelperCallback
import androidx.recyclerview.widget.MultiTypeAdapter
import androidx.recyclerview.widget.OnItemSortListener
import androidx.recyclerview.widget.RecyclerView
import com.android.jxr.R
import com.android.jxr.databinding.WindowAccountBinding
import com.android.jxr.message.binder.DoctorAccountBinder
import com.android.jxr.message.vm.AccountVm
import com.bean.AccountDoctorBean
import com.common.SpaceItemDecoration
import com.event.OnWebEvent
import app.event.EventBus
import app.listener.DoctorListener
import app.popup5.BasePopupWindow
import app.date.ImageLoader

class AccountWindow constructor(
    context: Context?,
    private val list: List<AccountDoctorBean>,
    private val lis: AccountListener
) : BasePopupWindow<WindowAccountBinding, AccountVm>(context), AccountVm.Navigator, OnItemSortListener,
    DoctorListener {

    companion object Launcher {
        fun show(context: Context?, list: List<AccountDoctorBean>, lis: AccountListener) {
            val instance = AccountWindow(context, list, lis)
            instance.showAtCenter()
        }
    }

    private lateinit var mAdapter: MultiTypeAdapter

    /**
     * Superclass construction finishes before this block runs, so initView depends on binding and
     * viewModel having already been set up by BasePopupWindow.
     */
    init {
        initView()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        viewModel.originalList.addAll(list)
        viewModel.accountList.addAll(list)
        ImageLoader.load(
            binding.hospitalIcon, AccountManager.instance.getDoctorUser()?.hospitalIconUrl
        )
        mAdapter = MultiTypeAdapter()
        if (binding != null && binding.recyclerView != null) {
            mAdapter.register(AccountDoctorBean::class.java, DoctorAccountBinder(this))
            mAdapter.setItems(viewModel.accountList)
            binding.recyclerView.addItemDecoration(SpaceItemDecoration(safeContext, 1, 20))
            binding.recyclerView.layoutManager = CommonGridLayoutManager(safeContext, 4, false)
            binding.recyclerView.setHasFixedSize(true)
            binding.recyclerView.adapter = mAdapter
            // This window goes in too, as the OnItemSortListener whose onItemSort below recomputes
            // sortChanged.
            val callback = ItemTouchHelperCallback(
                mAdapter, viewModel.accountList, false, true, true, this
            )
            val helper = ItemTouchHelper(callback)
            helper.attachToRecyclerView(binding.recyclerView)
            val recyclerView = binding.recyclerView
            binding.recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
                // Starts dragging the item under a long press
                private val gestureDetector = GestureDetector(
                    recyclerView.context,
                    object : GestureDetector.SimpleOnGestureListener() {
                        override fun onLongPress(e: MotionEvent) {
                            // A long press over empty space finds no child and does nothing.
                            val child = recyclerView.findChildViewUnder(e.x, e.y) ?: return
                            helper.startDrag(recyclerView.getChildViewHolder(child))
                        }
                    })

                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    gestureDetector.onTouchEvent(e)
                    // Returning false only watches the events, so scrolling and item clicks still
                    // reach the RecyclerView and its children.
                    return false
                }
            })
        }
    }

    override fun showAtCenter() {
        // Anchored at the top with no offset; with the MATCH_PARENT size set below, the window
        // fills its parent.
        showAtLocation(contentView, Gravity.TOP, 0, 0)
    }

    override fun updateWindowAttributes(attributes: WindowManager.LayoutParams) {
        super.updateWindowAttributes(attributes)
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun isAnimationEnabled(): Boolean {
        return false
    }

    override fun isDimEnabled(): Boolean {
        return false
    }

    override fun getLayoutId() = R.layout.window_account

    override fun getVariableId() = 1

    override fun createViewModel() = AccountVm(safeContext, this)

    override fun onConfirm() {
        EventBus.instance.post(OnWebEvent(1))
        lis.onConfirmed()
        dismiss()
    }

    override fun onRequestSuccess(position: Int) {
        showToastText("申请关联账号成功")
    }

    override fun onClose() {
        dismiss()
    }

    override fun onDoctorSelected(position: Int, data: AccountDoctorBean) {
        viewModel.requestBind(position, data.userId)
    }

    /**
     * The list is refilled in place rather than replaced, so the adapter and drag callback keep
     * pointing at the same object; originalList is left as it was, so later sort checks still
     * compare against the starting order.
     */
    override fun onDoctorsUpdated(lists: List<AccountDoctorBean>) {
        viewModel.accountList.clear()
        viewModel.accountList.addAll(lists)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Since && binds tighter than ||, the check reads: position 0 unbinds only while logged in,
     * and any other position unbinds only when its userId is not the current user's. For example,
     * removing position 2 whose userId equals AccountManager.instance.userId sends nothing.
     */
    override fun onDoctorRemoved(position: Int, data: AccountDoctorBean) {
        if (position == 0 && AccountManager.instance.isLoggedIn()
            || position != 0 && data.userId != AccountManager.instance.userId
        ) {
            viewModel.requestUnbind(data.userId)
        }
    }

    override fun onItemSort() {
        // Uses element-by-element list equality: dragging [A, B, C] to [B, A, C] sets true, and
        // dragging it back to [A, B, C] sets false again.
        viewModel.sortChanged.set(viewModel.accountList != viewModel.originalList)
    }

    interface AccountListener {
        fun onConfirmed()
    }
}

/*
 * Shows one user's chat history in a RefreshRecyclerView. The settings come from the arguments
 * that launch writes. initViews reads those arguments; initData builds the title, the row binders
 * and the paging listener; initListeners hands the user to ChatHistoryVM and starts the first
 * load. The view model answers through showPages, showSortedList and onLoadFailed. With type 1
 * both paging directions go through loadChatHistorySort, anchored on a message _id; other types
 * page only by pull refresh through loadUserMsgPage. An OnHistoryEvent on the event bus closes the
 * page.
 */
package com.android.jxr.message.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.CommonLayoutManager
import app.date.Logger
import app.date.TextStyler
import app.event.EventBus
import app.ui.setThrottledClick
import com.android.jxr.R
import com.android.jxr.common.base.BaseCommonFragment
import com.android.jxr.databinding.FragmentCharHistoryBinding
import com.android.jxr.im.uikit.modules.chat.layout.message.MessageListAdapter
import com.android.jxr.message.binder.ChatMineBinder
import com.android.jxr.message.binder.ChatOtherBinder
import com.android.jxr.message.binder.ChatTimeBinder
import com.android.jxr.message.vm.ChatHistoryVM
import com.android.jxr.message.vm.ChatHistoryVM.ChatHistoryNavigator
import com.bean.ChatMineBean
import com.bean.ChatOtherBean
import com.bean.MessageInfo
import com.common.RefreshRecyclerView
import com.event.OnHistoryEvent
import navigation.Navigator
import io.reactivex.disposables.Disposable

/**
 * 查找历史记录
 */
class ChatHistoryFragment : BaseCommonFragment<FragmentCharHistoryBinding, ChatHistoryVM>(), ChatHistoryNavigator {

	private var adapter: MessageListAdapter? = null
	/**
	 * This is assigned only in subscribeHistoryEvent, which initData calls, so onDestroy relies on
	 * initData having run.
	 */
	private lateinit var eventBus: Disposable
	private var userName = ""
	private var userId = ""
	private var type = 0
	private var chatId = ""

	@SuppressLint("AutoDispose")
	private fun subscribeHistoryEvent() {
		eventBus = EventBus.instance.toObservable(OnHistoryEvent::class.java)
			.subscribe {
				finishPage()
			}
	}

	/**
	 * Empties the shown rows when a search ends; it does nothing if the list has not been created.
	 */
	override fun onSearchExit() {
		if (mBinding.recyclerView.list != null) {
			mBinding.recyclerView.list.clear()
			mBinding.recyclerView.notifyListChanged()
		}
	}

	fun updateMessages(msg: List<MessageInfo>, cur: Int) {
		if (adapter != null) {
			adapter?.refreshMessages(cur, msg)
		}
	}

	override fun getVariableId(): Int {
		return 4
	}
	override fun getLayoutId(): Int {
		return R.layout.fragment_char_history
	}

	override fun isTitleBarEnabled(): Boolean {
		return false
	}

	override fun createViewModel(): ChatHistoryVM {
		return ChatHistoryVM(context, this)
	}

	override fun initViews() {
		// The !! operators only guard against a missing arguments Bundle; a missing key or a null
		// value stored by launch comes back as "".
		userName = arguments?.getString("userName", "")!!
		userId = arguments?.getString("userId", "")!!
		chatId = arguments?.getString("_id", "")!!
		// getInt gives 0 when the key is absent, which selects the loadUserMsgPage mode.
		type = arguments?.getInt("type")!!
	}

	override fun initData() {
		// The chat_history string is a format pattern filled with the user name; the styled span
		// runs from offset 4 to the end of the formatted text, in c_999999.
		var sign = getStringRes(R.string.chat_history)
		var sigN = String.format(sign, userName)
		TextStyler.setStyledText(
			mBinding.titleText,
			sigN,
			12,
			4,
			sigN.length,
			R.color.c_999999,
			-1
		)
		mBinding.backIcon.setThrottledClick {
			finishPage()
		}
		mBinding.recyclerView.refreshLayout.setBackgroundResource(R.color.c_f5f5f5)
		mBinding.recyclerView.setPullRefreshEnabled(true)
		// Load-more is only enabled for type 1; the other modes fetch further pages only through
		// pull refresh.
		mBinding.recyclerView.setLoadingMoreEnabled((type == 1))
		// Rows are matched to binders by item class: ChatOtherBean, ChatMineBean, and String
		// items, which ChatTimeBinder draws.
		mBinding.recyclerView.registerItemBinder(
			ChatOtherBean::class.java,
			ChatOtherBinder()
		)
		mBinding.recyclerView.registerItemBinder(
			ChatMineBean::class.java,
			ChatMineBinder()
		)
		mBinding.recyclerView.registerItemBinder(
			String::class.java,
			ChatTimeBinder()
		)
		mBinding.recyclerView.addOnScrollListener(object : RefreshRecyclerView.PageListener {
			override fun onLoadMore(curPage: Int) {
				// While a search is active, paging is refused by closing the loading indicator
				// straight away.
				if (mViewModel.getSearchActive().get() == true) {
					mBinding.recyclerView.finishLoading()
				} else {
					if (type == 1 && mBinding.recyclerView.list.isEmpty()) {
						mBinding.recyclerView.finishLoading()
					} else if (type == 1) {
						// The last row's _id becomes the anchor; if that row is a String, chatId
						// keeps its earlier value, and sort 0 makes showSortedList append the
						// result.
						var info = mBinding.recyclerView.list[mBinding.recyclerView.list.size - 1]
						if (info !is String) {
							if (info is ChatOtherBean) {
								info._id?.let { chatId = it }
							}
							if (info is ChatMineBean) {
								info._id?.let { chatId = it }
							}
						}
						mViewModel.loadChatHistorySort(chatId, 0)
					}
				}
			}

			override fun onRefresh(curPage: Int) {
				if (mViewModel.getSearchActive().get() == true) {
					mBinding.recyclerView.finishLoading()
				} else {
					// At least two rows are needed because the first may be a String time row. For
					// example, [time, msg] makes msg the anchor.
					if (mBinding.recyclerView.list.size < 2) {
						mBinding.recyclerView.finishLoading()
						return
					}
					var info = mBinding.recyclerView.list[0]
					if (info is String) {
						info = mBinding.recyclerView.list[1]
					}
					if (info is ChatOtherBean) {
						info._id?.let { chatId = it }
					}
					if (info is ChatMineBean) {
						info._id?.let { chatId = it }
					}
					if (type == 1) {
						// Sort 1 results are inserted at the front of the list by showSortedList.
						mViewModel.loadChatHistorySort(chatId, 1)
					}else{
						mViewModel.loadUserMsgPage(chatId)
					}
				}
			}
		})
		mBinding.recyclerView.setLayoutManager(CommonLayoutManager(context))
		subscribeHistoryEvent()

	}

	override fun onLoadFailed() {
		mBinding.recyclerView.finishLoading()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStatusBarColor(R.color.c_f5f5f5)
	}

	override fun onDestroy() {
		super.onDestroy()
		// Releases the OnHistoryEvent subscription so that it cannot outlive the fragment.
		EventBus.instance.unregister(eventBus)
	}

	override fun initListeners() {
		// The user id and keyword are handed over before this method starts any load.
		mViewModel.setUserId(userId)
		mViewModel.setKeyword(userName)
		mViewModel.loadFirstMsgDateTime()
		if (type == 1) {
			// Type 1 starts from the _id given to launch; both branches ask for the view to be
			// scrolled to the bottom.
			mViewModel.loadChatHistorySort(chatId, scrollBottom = true)
		} else {
			mViewModel.loadUserMsgPage(isScrollBottom = true)
		}

	}

	override fun showPages(lists: List<Any>, pages: Int) {
		if (mBinding.recyclerView == null) {
			return
		}
		mBinding.recyclerView.finishLoading()
		if (lists.isNotEmpty()) {
			// Page 1 replaces the rows and later pages append to them, but an empty result clears
			// the whole list whatever the page.
			if (mBinding.recyclerView.mCurPage == 1) {
				mBinding.recyclerView.list.clear()
			}
			mBinding.recyclerView.list.addAll(lists)
			mBinding.recyclerView.notifyListChanged()
		} else {
			mBinding.recyclerView.list.clear()
			mBinding.recyclerView.notifyListChanged()
		}

	}

	override fun showSortedList(lists: List<Any>, sort: Int, position: Int, first: Boolean) {
		mBinding.recyclerView.finishLoading()
		if (lists.isNotEmpty()) {
			// Sort 1, from pull refresh, prepends the rows; any other sort, from load-more,
			// appends them.
			if (sort == 1) {
				mBinding.recyclerView.list.addAll(0, lists)
			} else {
				mBinding.recyclerView.list.addAll(lists)
			}
			mBinding.recyclerView.notifyListChanged()
			if (first) {
				Logger.printWithTag(logTag, "size:${mBinding.recyclerView.list.size}、position:${position}")
				// Position -1 scrolls to list.size, which is one past the last index, meaning the
				// end; any other position is brought to the top. This happens only on a first
				// load.
				if (position == -1) {
					mBinding.recyclerView.scrollToPosition(mBinding.recyclerView.list.size)
				} else {
					mBinding.recyclerView.scrollToPositionTop(position)
				}
			}
		}
	}

	companion object {
		/**
		 * Writes the four keys that initViews reads; the defaults "" and 0 open the
		 * loadUserMsgPage mode.
		 */
		fun launch(context: Context?, userName: String?, userId: String?, _id: String? = "", type: Int = 0) {
			val args = Bundle()
			args.putString("userName", userName)
			args.putString("userId", userId)
			args.putString("_id", _id)
			args.putInt("type", type)
			Navigator.open(context, ChatHistoryFragment::class.java, args)
		}
	}
}

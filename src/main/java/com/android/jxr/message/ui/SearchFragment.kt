/*
 * Runs one search screen whose behaviour depends on an integer searchType read from the fragment
 * arguments. For that type it sets the hint, input limits, item binders and layout manager, and it
 * sends every query to the matching SearchVM call. A query can start from the keyboard search
 * action or a history label. Tab clicks and the list's refresh and load-more callbacks repeat the
 * keyword stored in DrugCache instead of reading the edit text. SearchVM replies through the
 * SearchNavigator callbacks, which replace or extend the RefreshRecyclerView list depending on the
 * page. Item clicks open detail, chat or web pages, or change shared state in DrugCache and
 * ContactManager.
 */
package com.android.jxr.message.ui

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.CommonGridLayoutManager
import androidx.recyclerview.widget.CommonLayoutManager
import app.account.AccountManager
import app.event.EventBus
import callback.FragmentCallback
import app.listener2.LabelListener
import navigation.Navigator
import app.listener.TypeSelectListener
import store.ContactManager
import app.cache.DrugCache
import app.ui.setThrottledClick
import app.config.ApiEndpoints
import app.date.DateUtils
import com.android.jxr.R
import com.android.jxr.common.base.BaseCommonFragment
import com.android.jxr.databinding.FragmentSearchBinding
import com.android.jxr.im.chat.ChatActivity2
import com.android.jxr.kit.binder.KitHomeBinder
import com.android.jxr.kit.binder.SearchDrugBinder
import com.android.jxr.kit.event.PharmacyModelEvent
import com.android.jxr.kit.ui.MedicalDetailsFragment
import com.android.jxr.kit.ui.PharmacyDetailsFragment
import com.android.jxr.kit.widgets.TabView
import com.android.jxr.message.binder.ComprehensiveHeadBinder
import com.android.jxr.message.binder.SearChatBinder
import com.android.jxr.message.binder.SearComprehensiveBinder
import com.android.jxr.message.binder.SearchConsBinder
import com.android.jxr.message.binder.TagBinder
import com.android.jxr.message.vm.SearchVM
import com.android.jxr.web.WebFragment
import com.bean.ChatEntity
import com.bean.DoctorUserBean
import com.bean.DrugBean
import com.bean.OperateHistoryRecord
import com.bean.SearchDrugReq
import com.bean.TagBean
import com.common.RefreshRecyclerView
import com.common.SpaceItemDecoration
import com.event.OnHistoryEvent
import com.utils.ViewUtil

/**
 * Acts as its own text watcher, editor action listener, SearchVM navigator, history label listener
 * and type selection listener. Because of this, one mBinding/mViewModel pair serves every search
 * type, and every callback must branch on searchType.
 */
class SearchFragment : BaseCommonFragment<FragmentSearchBinding, SearchVM>(), TextWatcher,
    TextView.OnEditorActionListener,
    SearchVM.SearchNavigator, FragmentCallback, LabelListener,
    TypeSelectListener {

    /**
     * Stays 0 unless the arguments contain "searchType". With 0, no branch in initData, search,
     * onItemClick or initListeners matches, so the screen stays unconfigured.
     */
    private var searchType = 0
    /**
     * Only checked in onItemClick for searchType 5. When true, tapping a user opens a chat instead
     * of the user's web page.
     */
    private var fromMessage = false // 是否来自消息
    /**
     * Passed to searchChats for searchType 2. It stays "" when the screen is opened through
     * startFromMessage, because that path never puts the key.
     */
    private var userId: String = ""
    private var userName: String = ""
    /**
     * Kept as a field so search and onLabel can hand it the current keyword before searchTags
     * runs. Only registered with the list for searchType 1.
     */
    private var tagBinder = TagBinder(this, null, 1)
    private val tabs = ArrayList<TabView>() //头部标签:全部/体检行程/用药提醒
    /**
     * Separate page counters for the three tabs, read and written only through currentPage, so
     * switching tabs does not disturb another tab's paging.
     */
    private var allPage = 1
    private var checkPage = 1
    private var reminderPage = 1
    /**
     * Holds the mapped tab id, not the tab index (see onClick). It is also the value passed to
     * searchRecords, and it selects the empty-state text in showHistory.
     */
    private var tabType = -1 //-1 全部
    override fun getLayoutId(): Int = R.layout.fragment_search
    override fun getVariableId(): Int = 25
    override fun isTitleBarEnabled(): Boolean = false
    override fun createViewModel(): SearchVM = SearchVM(context, this)
    /**
     * Copies launch options out of the arguments only when "searchType" is present; otherwise
     * every field keeps its default. The string reads fall back to "" when a key is missing.
     */
    override fun initViews() {
        arguments?.let {
            if (it.containsKey("searchType")) {
                searchType = it.getInt("searchType")
                userId = it.getString("userId", "")
                userName = it.getString("userName", "")
                fromMessage = it.getBoolean("isFromMessage")
            }
        }
    }

    /**
     * Wires the cancel, clear and history-clear buttons, the text and editor listeners and the
     * paging callbacks. It then configures the list for searchType and focuses the edit box with
     * the keyboard shown.
     */
    override fun initData() {
        mBinding.cancelView.setThrottledClick {
            hideSoftKeyboard()
            finishPage()
        }
        // setText("") also fires onTextChanged with empty text, which clears the list and reloads
        // history on its own; the steps below add the per-type handling.
        mBinding.cleanView.setThrottledClick {
            mBinding.searchEdit.setText("")
            mBinding.recyclerView.list.clear()
            mBinding.recyclerView.notifyListChanged()
            // For every type except 2, 6 and 8, clearing also drops the DrugCache and
            // ContactManager state and brings back the history panel with freshly loaded history.
            if (searchType != 8 && searchType != 6 && searchType != 2) {
                DrugCache.getInstance().clear()
                ContactManager.getInstance().clear()
                mViewModel.emptyVisible().set(false)
                mViewModel.historyVisible().set(true)
                initListeners()
            }
            // For searchType 6, the empty and content areas are hidden and the list's empty view
            // is called with visibility false, so the screen is left blank instead of showing
            // history.
            if (searchType == 6) {
                mViewModel.emptyVisible().set(false)
                mViewModel.contentVisible().set(false)
                mBinding.recyclerView.showEmptyView("", false)
            }
        }
        mBinding.searchEdit.addTextChangedListener(this)
        mBinding.searchEdit.setOnEditorActionListener(this)
        // Hides the history panel and removes its labels right away, then asks SearchVM to delete
        // the stored history. Types without a branch here (2, 7, 8) only get the visual reset.
        mBinding.historyTitle.setThrottledClick {
            mViewModel.historyVisible().set(false)
            mBinding.labelLayout.removeAllViews()
            // Types 3 and 4 clear the same contact history, matching initListeners, where both
            // load it.
            when (searchType) {
                1 -> mViewModel.clearTagHistory()
                3 -> mViewModel.clearContactHistory()
                5 -> mViewModel.clearComprehensiveHistory()
                6 -> mViewModel.clearRecordHistory()
                4 -> mViewModel.clearContactHistory()
            }
        }
        mBinding.recyclerView.apply {
            setPullRefreshEnabled(true)
            setLoadingMoreEnabled(false)
            // Both callbacks store the list's page number under the current tab and repeat the
            // last keyword saved in DrugCache. In search, types 2, 5, 6 and 7 save it; onLabel
            // saves it for every type.
            addOnScrollListener(object : RefreshRecyclerView.PageListener {
                override fun onLoadMore(curPage: Int) {
                    this@SearchFragment.currentPage = curPage
                    search(DrugCache.getInstance().getKeyword())
                }

                override fun onRefresh(curPage: Int) {
                    this@SearchFragment.currentPage = curPage
                    search(DrugCache.getInstance().getKeyword())
                }

            })
            // Load-more is off by default (set above). Types 2, 6 and 7 turn it on, and type 5
            // also turns off pull-to-refresh. Types 4 and 8 register no binder or layout manager;
            // they only change the input, taking at most 11 characters.
            when (searchType) {
                1 -> {
                    mBinding.searchEdit.setHint(R.string.search_tag)
                    registerItemBinder(TagBean::class.java, tagBinder)
                    setLayoutManager(CommonGridLayoutManager(this@SearchFragment.context, 4))
                    rv.addItemDecoration(SpaceItemDecoration(this@SearchFragment.context, 0, 7))
                    rv.addItemDecoration(SpaceItemDecoration(this@SearchFragment.context, 1, 12))
                }

                3 -> {
                    registerItemBinder(DoctorUserBean::class.java, SearchConsBinder(this@SearchFragment))
                    setLayoutManager(CommonLayoutManager(this@SearchFragment.context))
                }

                // The hint is built by formatting the search_user_history string with userName, so
                // the resource is expected to contain one placeholder.
                2 -> {
                    setLoadingMoreEnabled(true)
                    mBinding.searchEdit.hint = String.format(
                        "${getStringRes(R.string.search_user_history)}",
                        userName
                    )
                    registerItemBinder(ChatEntity::class.java, SearChatBinder(this@SearchFragment))
                    setLayoutManager(CommonLayoutManager(this@SearchFragment.context))
                }

                // Restricts input to 11 characters with the phone keyboard. searchFriend gets the
                // raw text, and openUserPage or openFriendPage handles the result.
                4 -> {
                    showTitle()
                    titleView.setTitleText(R.string.add_friend)
                    mBinding.searchEdit.setHint(R.string.search_phone)
                    mBinding.searchEdit.filters = arrayOf(InputFilter.LengthFilter(11))
                    mBinding.searchEdit.inputType = InputType.TYPE_CLASS_PHONE
                }
                // Results for this type come back all at once through showMixedResults. That list
                // mixes String rows (section headers via ComprehensiveHeadBinder) with
                // DoctorUserBean rows, so both binders are needed and paging is disabled.
                5 -> {
                    setPullRefreshEnabled(false)
                    setLoadingMoreEnabled(false)
                    val hintRes = if (AccountManager.instance.isPatient()) R.string.search_hint else R.string.search_user_more
                    mBinding.searchEdit.setHint(hintRes)
                    registerItemBinder(
                        DoctorUserBean::class.java, SearComprehensiveBinder(this@SearchFragment)
                    )
                    registerItemBinder(String::class.java, ComprehensiveHeadBinder(this@SearchFragment))
                    setLayoutManager(CommonLayoutManager(this@SearchFragment.context))
                }
                // Only this type builds the tab row. initTabs selects the first tab visually,
                // which matches the initial tabType of -1.
                6 -> {
                    setLoadingMoreEnabled(true)
                    mBinding.searchEdit.setHint(R.string.search_name)
                    registerItemBinder(OperateHistoryRecord::class.java, KitHomeBinder(1, this@SearchFragment))
                    rv.addItemDecoration(SpaceItemDecoration(this@SearchFragment.context, 1, 20))
                    setLayoutManager(CommonLayoutManager(this@SearchFragment.context))
                    initTabs()
                }
                // Uses the number keyboard and the same 11-character limit; the query goes to
                // searchDoctorByPhone.
                8 -> {
                    mBinding.searchEdit.setHint(R.string.cell_phone)
                    titleView.setTitleText(R.string.doctor_relevance)
                    mBinding.searchEdit.inputType = InputType.TYPE_CLASS_NUMBER
                    mBinding.searchEdit.filters = arrayOf(InputFilter.LengthFilter(11))
                }
                // Drug results are paged. currentPage is copied into the SearchDrugReq in search,
                // and showDrugs reads it again to decide whether to replace the list.
                7 -> {
                    setLoadingMoreEnabled(true)
                    mBinding.searchEdit.setHint(R.string.search_drug)
                    registerItemBinder(DrugBean::class.java, SearchDrugBinder(this@SearchFragment))
                    setLayoutManager(CommonLayoutManager(this@SearchFragment.context))
                }
            }
            //编辑框弹出键盘
            focusAndShowKeyboard(mBinding.searchEdit)
        }
    }

    /**
     * Builds one TabView per label with its index as the view tag. onClick later reads that tag
     * both to map tabType and to highlight the tab.
     */
    private fun initTabs() {
        val list = arrayOf("\u5168\u90e8", "\u4f53\u68c0\u884c\u7a0b", "\u7528\u836f\u63d0\u9192")
        for (i in list.indices) {
            val tv = TabView(context)
            tv.tag = i
            tv.setText(list[i])
            tv.setOnClickListener { onClick(it) }
            tabs.add(tv)
            mBinding.tabLayout.addView(tv)
        }
        selectTab(0)
    }

    /**
     * Sets the selected state, underline and bold face on the tab at index and clears them on
     * every other tab. An index out of range leaves all tabs unselected.
     */
    private fun selectTab(index: Int) {
        for (i in tabs.indices) {
            val textView = tabs[i]
            textView.applySelected(i == index)
            tabs[i].setUnderlineVisible(i == index)
            textView.setTypeface(if (i == index) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    // page number of the currently selected tab
    private var currentPage: Int
        get() {
            // Only three page counters exist: tabType -1 reads allPage, 1 reads checkPage, and
            // every other value (including 0 from the third tab) falls through to reminderPage.
            // Each tab keeps its own page counter, which is reset to 1 when the tab is selected.
            return when (tabType) {
                -1 -> allPage
                1 -> checkPage
                else -> reminderPage
            }
        }
        set(value) {
            // Writes to the same counter the getter reads. Setting it after tabType has changed
            // therefore resets the newly chosen tab, as onClick does.
            if (tabType == -1) {
                allPage = value
            } else if (tabType == 1) {
                checkPage = value
            } else {
                reminderPage = value
            }
        }

    /**
     * Called first by every result callback. It ends the list's loading indicator and empties the
     * list when the list itself is on page 1, so page 1 replaces the results while later pages
     * append.
     */
    private fun refreshComplete() {
        mBinding.recyclerView.finishLoading()
        if (mBinding.recyclerView.mCurPage == 1) {
            mBinding.recyclerView.list.clear()
        }
    }

    /**
     * Sends the text to the SearchVM call for searchType. Paged types (2, 6, 7) pass currentPage.
     * Types 2, 5, 6 and 7 also save the text in DrugCache so paging and tab switches can repeat
     * it.
     */
    private fun search(text: String) {
        when (searchType) {
            1 -> {
                tagBinder.setKeyword(text)
                mViewModel.searchTags(text)
            }

            2 -> {
                mViewModel.searchChats(text, currentPage, userId)
                DrugCache.getInstance().saveKeyword(text)
            }
            3 -> mViewModel.searchContacts(text)
            4 -> mViewModel.searchFriend(text)
            5 -> {
                mViewModel.searchComprehensive(text)
                DrugCache.getInstance().saveKeyword(text)
            }
            6 -> {
                mViewModel.searchRecords(tabType, currentPage, text)
                DrugCache.getInstance().saveKeyword(text)
            }

            7 -> {
                val req = SearchDrugReq()
                req.setPageNo(currentPage)
                req.setProductName(text)
                mViewModel.searchDrugs(req)
                DrugCache.getInstance().saveKeyword(text)
            }

            8 -> mViewModel.searchDoctorByPhone(text)
        }
    }

    /**
     * Ignores rapid repeat clicks. Otherwise it switches the tab, resets paging and reruns the
     * search with the cached keyword.
     */
    private fun onClick(view: View) {
        if (ViewUtil.isFastClick(view)) return
        // Maps the tab index to the value SearchVM expects: index 0 becomes -1, 1 stays 1, and 2
        // becomes 0. Any other tag keeps the current tabType.
        tabType = when (view.tag) {
            0 -> -1
            1 -> 1
            2 -> 0
            else -> tabType
        }
        // Resets both the fragment's counter for the new tab and the list's own page, so
        // refreshComplete clears the old tab's results when the answer arrives.
        currentPage = 1
        mBinding.recyclerView.mCurPage = 1
        selectTab(view.tag as Int)
        search(DrugCache.getInstance().getKeyword())
    }

    /**
     * Handles taps from every registered binder. Most branches check the payload type first, so a
     * tap with a mismatched payload does nothing apart from the final redraw.
     */
    override fun onItemClick(position: Int, payloads: Any?) {
        when (searchType) {
            1 -> payloads?.let { if (it is TagBean) DrugCache.getInstance().updateTag(it) }
            3 -> {
                if (payloads is DoctorUserBean) ContactManager.getInstance().toggleSelect(payloads)
            }
            // When opened from a message, tapping a user opens a chat and returns early, which
            // skips the final list redraw.
            5 -> {
                if (payloads is DoctorUserBean) {
                    if (fromMessage) {
                        ChatActivity2.start(context, payloads.id, payloads.nickName)
                        return
                    }
                    // The first argument of buildFriendPageUrl is 0 for patient accounts and 1
                    // otherwise; the chosen URL opens in WebFragment.
                    val realNameRole: String = if (AccountManager.instance.isPatient()) {
                        ApiEndpoints.buildFriendPageUrl(0, payloads.id)
                    } else {
                        ApiEndpoints.buildFriendPageUrl(1, payloads.id)
                    }
                    WebFragment.openPath(context, realNameRole, null)
                }
            }

            // Posts OnHistoryEvent before opening the chat history for the tapped message, then
            // closes this screen.
            2 -> {
                if (payloads is ChatEntity) {
                    EventBus.instance.post(OnHistoryEvent())
                    val acc = AccountManager.instance.getDoctorUser()?.id
                    // Picks the other party in the chat. For example, if the signed-in doctor's id
                    // equals toAccount, fromAccount is used; in every other case toAccount is
                    // used, even if there is no signed-in user.
                    val id = if (acc == payloads.toAccount) payloads.fromAccount else payloads.toAccount
                    ChatHistoryFragment.launch(context, payloads.friendName, id, payloads._id, 1)
                    finishPage()
                }
            }

            // actionType 0 opens the pharmacy details page; any other value opens the medical
            // details page. The screen closes afterwards in both cases.
            6 -> {
                if (payloads is OperateHistoryRecord) {
                    if (payloads.actionType == 0) {
                        PharmacyDetailsFragment.startDetails(context, payloads.userId, payloads.id)
                    } else {
                        // createTime is multiplied by 1000, treating it as seconds, before it is
                        // formatted as yyyy-MM-dd for the details page.
                        MedicalDetailsFragment.start(context, 0, payloads.title, payloads.userId, DateUtils.formatDateWithFormat(payloads.createTime * 1000L, "yyyy-MM-dd"), 0, payloads.refId, 0L)
                    }
                    finishPage()
                }
            }

            // Hides the keyboard and posts a PharmacyModelEvent with type 1 and the drug id. The
            // screen closes even when the payload is not a DrugBean.
            7 -> {
                ViewUtil.hideKeyboard(mBinding.searchEdit)
                if (payloads is DrugBean) {
                    val pharmacyModelEvent = PharmacyModelEvent()
                    pharmacyModelEvent.id = payloads.id
                    pharmacyModelEvent.type = 1
                    EventBus.instance.post(pharmacyModelEvent)
                }
                finishPage()
            }
        }
        // Redraws the list so that selection changes made through DrugCache or ContactManager show
        // up on the rows.
        mBinding.recyclerView.notifyListChanged()
    }

    /**
     * Saves the tapped label as the keyword and fills the edit box, with the cursor at the end. It
     * reruns the search only for types 1, 3 and 5, and it does not reset the page counters.
     */
    override fun onLabel(label: String) {
        DrugCache.getInstance().saveKeyword(label)
        mBinding.searchEdit.setText(label)
        mBinding.searchEdit.setSelection(label.length)
        when (searchType) {
            1 -> {
                tagBinder.setKeyword(label)
                mViewModel.searchTags(label)
            }

            3 -> {
                mViewModel.searchContacts(label)
            }

            5 -> {
                mViewModel.searchComprehensive(label)
            }
        }
    }

    /**
     * showTags, showUsers and showChats append to the list after refreshComplete. Whether old rows
     * remain therefore depends on the list's current page.
     */
    override fun showTags(list: List<TagBean>) {
        refreshComplete()
        mBinding.recyclerView.list.addAll(list)
        mBinding.recyclerView.notifyListChanged()
    }

    override fun showUsers(dataBeans: List<DoctorUserBean>?) {
        refreshComplete()
        dataBeans?.let { mBinding.recyclerView.list.addAll(it) }
        mBinding.recyclerView.notifyListChanged()
    }

    override fun showChats(results: List<ChatEntity>?) {
        refreshComplete()
        results?.let { mBinding.recyclerView.list.addAll(it) }
        mBinding.recyclerView.notifyListChanged()
    }

    /**
     * Always clears the list, even when the list is not on page 1, so each response replaces the
     * whole mixed list of headers and users.
     */
    override fun showMixedResults(result: ArrayList<Any>?) {
        refreshComplete()
        mBinding.recyclerView.list.clear()
        result?.let { mBinding.recyclerView.list.addAll(it) }
        mBinding.recyclerView.notifyListChanged()
    }

    /**
     * An empty or null result turns on the empty state. Otherwise only the first user is used:
     * whetherDoctor == 1 opens the doctor page, and any other value opens the user index page with
     * that user's id.
     */
    override fun openUserPage(users: List<DoctorUserBean>?) {
        if (users.isNullOrEmpty()) {
            mViewModel.emptyVisible().set(true)
        } else {
            val url = "/#/pages/${if (users[0].whetherDoctor == 1) "my/doctor" else "circle/userIndex/index"}?id=${users[0].id}&type=search&back=1"
            WebFragment.openPath(context, url)
        }
    }

    /**
     * Builds the role-1 friend page URL and replaces every "friend" substring in it with "search".
     * It then hides the empty state and closes this screen.
     */
    override fun openFriendPage(id: String?) {
        val pageUrl = ApiEndpoints.buildFriendPageUrl(1, id).replace("friend", "search")
        WebFragment.openPath(context, pageUrl)
        mViewModel.emptyVisible().set(false)
        finishPage()
    }

    /**
     * Hides the keyboard before SearchVM runs a new search for the selected type.
     */
    override fun onTypeSelected(type: Int) {
        hideSoftKeyboard()
        mViewModel.searchByType(type)
    }

    /**
     * The searchType parameter hides the field of the same name, so each user is tagged with the
     * type SearchVM reports. When the list is null or empty, nothing is added and the list is not
     * redrawn.
     */
    override fun showSearchResults(users: List<DoctorUserBean>?, pageNo: Int, searchType: Int) {
        refreshComplete()
        if (!users.isNullOrEmpty()) {
            for (item in users) {
                item.userType = searchType
            }
            mBinding.recyclerView.list.addAll(users)
            mBinding.recyclerView.notifyListChanged()
        }
    }

    /**
     * Clears the list on page 1 of the current tab as well as in refreshComplete. It shows the
     * drug empty view whenever the list ends up empty after the update.
     */
    override fun showDrugs(items: List<DrugBean>?) {
        refreshComplete()
        val page = currentPage
        if (page == 1) mBinding.recyclerView.list.clear()
        if (!items.isNullOrEmpty()) mBinding.recyclerView.list.addAll(items)
        mBinding.recyclerView.showEmptyView("\u6682\u65e0\u836f\u54c1\u4fe1\u606f", mBinding.recyclerView.list.isNullOrEmpty())
        mBinding.recyclerView.notifyListChanged()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Shows the clear button only while there is text. When the text becomes empty, it drops the
     * results and brings back the history panel through initListeners.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        ViewUtil.setVisible(mBinding.cleanView, s != null && s.isNotEmpty())
        if (s?.toString()?.isEmpty() == true) {
            mViewModel.historyVisible().set(true)
            mViewModel.emptyVisible().set(false)
            mBinding.recyclerView.list.clear()
            mBinding.recyclerView.notifyListChanged()
            initListeners()
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    /**
     * Loads the stored search history for searchType; types 2 and 8 have none. Type 7 reads drug
     * history under the "drugWiki" key, and types 3 and 4 share the contact history.
     */
    override fun initListeners() {
        when (searchType) {
            1 -> mViewModel.loadTagHistory()
            3 -> mViewModel.loadContactHistory()
            4 -> mViewModel.loadContactHistory()
            5 -> mViewModel.loadComprehensiveHistory()
            6 -> mViewModel.loadRecordHistory()
            7 -> mViewModel.loadDrugHistory("drugWiki")
        }
    }

    /**
     * Both launchers put searchType, so initViews always reads the arguments when the screen is
     * opened through them.
     */
    companion object {
        fun start(context: Context?, searchType: Int, userId: String?, userName: String?) {
            val bundle = Bundle()
            bundle.putInt("searchType", searchType)
            bundle.putString("userId", userId)
            bundle.putString("userName", userName)
            Navigator.open(context, SearchFragment::class.java, bundle)
        }
        /**
         * Puts no userId or userName, so those fields stay "" in initViews.
         */
        fun startFromMessage(context: Context?, searchType: Int,isFromMessage:Boolean = false) {
            val bundle = Bundle()
            bundle.putInt("searchType", searchType)
            bundle.putBoolean("isFromMessage",isFromMessage)
            Navigator.open(context, SearchFragment::class.java, bundle)
        }
    }

    /**
     * Fills the label layout without changing the history panel's visibility. showLabels below
     * also makes the panel visible.
     */
    override fun showHistoryLabels(records: List<String>?) {
        mBinding.labelLayout.setLabels(records, this)
    }

    override fun showLabels(labels: List<String>) {
        mViewModel.historyVisible().set(true)
        mBinding.labelLayout.setLabels(labels, this)
    }

    /**
     * Only the IME search action is handled and consumed. It resets the current tab's page and the
     * list, then searches with the typed text. Every other action returns false, so the system
     * handles it.
     */
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        val value = textView?.text.toString()
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            currentPage = 1
            mBinding.recyclerView.mCurPage = 1
            mBinding.recyclerView.list.clear()
            mBinding.recyclerView.notifyListChanged()
            search(value)
            return true
        }
        return false
    }

    override fun stopLoading() {
        mBinding.recyclerView.finishLoading()
    }

    override fun onShow() {
        mBinding.recyclerView.notifyListChanged()
    }

    /**
     * Uses the same page-1 replacement as showDrugs. The empty-state text depends on the tab: -1
     * for all, 1 for the second tab, and anything else for the third.
     */
    override fun showHistory(records: List<OperateHistoryRecord>?, pageNo: Int) {
        refreshComplete()
        if (currentPage == 1) mBinding.recyclerView.list.clear()
        if (!records.isNullOrEmpty()) {
            mBinding.recyclerView.list.addAll(records)
        }
        mBinding.recyclerView.notifyListChanged()
        val res = when (tabType) {
            -1 -> R.string.empty_medical_search
            1 -> R.string.empty_today_medical
            else -> R.string.empty_today_pharmacy
        }
        mBinding.recyclerView.showEmptyView(getStringRes(res), mBinding.recyclerView.list.isNullOrEmpty())
    }

    /**
     * Keeps the ContactManager selection only when searchType is 3, the type whose item taps
     * toggle it; every other type clears it here.
     */
    override fun onDestroy() {
        if (searchType != 3) ContactManager.getInstance().clear()
        super.onDestroy()
    }
}

/*
 * Loads one user's chat history and turns it into a display list of time labels and message beans
 * for a navigator. All three load paths (paged `loadChatHistory`, sort-based `loadChatHistorySort`
 * and `loadUserMsgPage`) send `userId` to the server. Each success is converted on a
 * `CacheManager` background task and handed back on the main thread. `searchActive` records
 * whether a keyword or date filter is showing, and the time button either leaves that state or
 * opens a lazily built date picker whose choice reloads history filtered by that date.
 */
package com.android.jxr.message.vm

import android.content.Context
import android.view.View
import androidx.databinding.ObservableField
import app.account.AccountManager
import app.date.CacheManager
import app.date.Logger
import app.ui.setThrottledClick
import com.android.jxr.R
import com.android.jxr.common.base.BaseViewModel
import com.android.jxr.message.ui.SearchFragment
import com.bean.ChatEntity
import com.bean.ChatListBean
import com.bean.ChatMineBean
import com.bean.ChatOtherBean
import com.bean.body.HistoryReq
import com.network.api.ApiClient
import com.network.callback.BaseCallBack
import com.network.commen.Destiny
import com.utils.ViewUtil
import picker.TimePickerBuilder
import picker.PickerDialog
import rx.SchedulerTransformer
import app.date.DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class ChatHistoryVM(context: Context?, private val navigator: ChatHistoryNavigator) :    BaseViewModel(context){

    /**
     * Built once by `createDatePickDialog` and reused, so its date range stays as it was when
     * first built.
     */
    private var picker:PickerDialog? = null
    /**
     * Sent with every request; requests carry null until `setUserId` is called.
     */
    private var userId:String? = null
    /**
     * Used only to hand on to the search screen and through `getKeyword`; no load request here
     * sends it.
     */
    private var keyword:String? = null
    /**
     * True while the list shows results for a non-empty search word, which includes a date picked
     * in the picker.
     */
    private var searchActive = ObservableField<Boolean>()
    /**
     * Seconds, like message times; stays 0 until `loadFirstMsgDateTime` succeeds.
     */
    private var firstMsgTime:Long = 0
    
    private fun showParsedPageData(result:ArrayList<Any>,data:ChatListBean){
        navigator.showPages(result,data.pages)
    }

    /**
     * Replaces the field object rather than its value, so the view model then reads and writes the
     * caller's field; the false set in `init` applied only to the original object.
     */
    fun setSearchActive(flag:ObservableField<Boolean>){
        searchActive = flag
    }

    init {
        searchActive.set(false)
    }

    fun setUserId(userId:String?){
        this.userId = userId
    }

    fun setKeyword(keyword:String?){
        this.keyword = keyword
    }
    
    /**
     * Wires the picker's custom layout: finish calls `returnData` before `dismiss`, and cancel
     * only dismisses, so no reload happens on cancel.
     */
    private fun bindCalendarDialog(view: View){
        view.apply {
            findViewById<View>(R.id.tv_finish).setThrottledClick {
                picker?.returnData()
                picker?.dismiss()
            }
            findViewById<View>(R.id.iv_cancel).setThrottledClick {
                picker?.dismiss()
            }
        }
    }
    
    /**
     * Appends to `result` in input order, with a formatted time label string before any message
     * more than 300 seconds after the one before it. Because `lastTime` starts at 0, the first
     * message normally gets a label. `lastTime` is updated in both branches, so gaps are measured
     * between neighbouring messages, not from the last label. Example: times 1000, 1200, 1600 give
     * a label before 1000 (1000 > 300), none before 1200 (gap 200), and a label before 1600 (gap
     * 400).
     */
    private fun parseChatDateTime(result:ArrayList<Any>,list:List<ChatEntity>){
        var lastTime:Long = 0;
        for (chatEntity in list){
            // a time label is inserted when more than five minutes passed since the previous message
            if (chatEntity.msgTime - lastTime > 60 * 5){
                lastTime = chatEntity.msgTime
                val msgTime = DateUtils.formatTimeOfDayOrDate(lastTime)
                result.add(msgTime)
            }else{
                lastTime = chatEntity.msgTime
            }
            // Messages whose sender is the current doctor user become `ChatMineBean`, all others
            // `ChatOtherBean`. If there is no doctor user, the id is null and only entries with a
            // null `fromAccount` count as mine.
            if (chatEntity.fromAccount == AccountManager.instance.getDoctorUser()?.id) {
                val mineBean = ChatMineBean()
                mineBean._id = chatEntity._id
                mineBean.callbackCommand = chatEntity.callbackCommand
                mineBean.fromAccount = chatEntity.fromAccount
                mineBean.msgKey = chatEntity.msgKey
                mineBean.msgRandom = chatEntity.msgRandom
                mineBean.msgSeq = chatEntity.msgSeq
                mineBean.msgTime = chatEntity.msgTime
                mineBean.msgType = chatEntity.msgType
                mineBean.timCustom = chatEntity.timCustom
                mineBean.second = chatEntity.second
                mineBean.text = chatEntity.text
                mineBean.toAccount = chatEntity.toAccount
                mineBean.url = chatEntity.url

                //common
                mineBean.avatarUrl = chatEntity.avatarUrl
                mineBean.friendName = chatEntity.friendName

                //expression
                mineBean.emojiIndex = chatEntity.emojiIndex
                mineBean.emojiName = chatEntity.emojiName

                //image
                mineBean.height = chatEntity.height
                mineBean.width = chatEntity.width
                mineBean.thumbWidth = chatEntity.thumbWidth
                mineBean.thumbHeight = chatEntity.thumbHeight
                mineBean.thumbUrl = chatEntity.thumbUrl
                result.add(mineBean)
            } else {
                val otherBean = ChatOtherBean()
                otherBean._id = chatEntity._id
                otherBean.callbackCommand = chatEntity.callbackCommand
                otherBean.fromAccount = chatEntity.fromAccount
                
                //common
                otherBean.friendName = chatEntity.friendName
                otherBean.avatarUrl = chatEntity.avatarUrl

                otherBean.msgKey = chatEntity.msgKey
                otherBean.msgRandom = chatEntity.msgRandom
                otherBean.msgSeq = chatEntity.msgSeq
                otherBean.msgTime = chatEntity.msgTime
                otherBean.msgType = chatEntity.msgType
                otherBean.timCustom = chatEntity.timCustom
                otherBean.second = chatEntity.second
                otherBean.text = chatEntity.text
                otherBean.toAccount = chatEntity.toAccount
                otherBean.url = chatEntity.url

                //expression
                otherBean.emojiIndex = chatEntity.emojiIndex
                otherBean.emojiName = chatEntity.emojiName

                //image
                otherBean.height = chatEntity.height
                otherBean.width = chatEntity.width
                otherBean.thumbWidth = chatEntity.thumbWidth
                otherBean.thumbHeight = chatEntity.thumbHeight
                otherBean.thumbUrl = chatEntity.thumbUrl
                result.add(otherBean)
            }
        }
    }

    /**
     * Runs the conversion off the main thread. A null or empty `records` still reaches the
     * navigator as an empty list, so the page count is always delivered.
     */
    private fun onPageLoaded(data:ChatListBean){
        data.records.apply {
            CacheManager.getInstance().post {
                val result:ArrayList<Any> = ArrayList()
                if (!isNullOrEmpty()){
                    parseChatDateTime(result,data.records!!)
                }
                runOnMainThread {
                    showParsedPageData(result,data)
                }
            }
        }
    }

    /**
     * Returns the index within `result`, with time labels counted, of the entry that is a
     * `ChatEntity` with `_id` equal to `msgId`. It returns -1 when the list is empty or nothing
     * matches.
     */
    private fun parseSortedData(result:ArrayList<Any>,list:List<ChatEntity>,msgId:String?):Int{
        var scrollToPosition = -1
        if (list.isNotEmpty()){
            parseChatDateTime(result,list)
            for (any in result){
                if (any is ChatEntity){
                    if (any._id == msgId){
                        scrollToPosition = result.indexOf(any)
                        break
                    }
                }
            }
        }
        return scrollToPosition
    }

    /**
     * Same background-then-main-thread path as `onPageLoaded`, but it passes the sort, the scroll
     * target and the scroll-to-bottom flag through to the navigator.
     */
    private fun onSortedLoaded(data:List<ChatEntity>,msgId:String?,sort:Int,scrollBottom:Boolean){
        CacheManager.getInstance().post {
            val result:ArrayList<Any> = ArrayList()
            val scrollToPosition = parseSortedData(result,data,msgId)
            runOnMainThread {
                navigator.showSortedList(result,sort,scrollToPosition,scrollBottom)
            }
        }
    }

    /**
     * Stores the earliest message time used as the picker's start date; a failure is only logged,
     * leaving 0.
     */
    fun loadFirstMsgDateTime(){
        ApiClient.instance.commService.getFirstMsgDateTime(userId).compose(
            SchedulerTransformer().transformer()
        ).`as`(autoDisposeOnLifecycle()).subscribe(
            Destiny(object : BaseCallBack<Long> {
                override fun success(data: Long) {
                    firstMsgTime = data
                }

                override fun failed(error: String) {
                    Logger.error(error)
                }
            })
        )
    }

    /**
     * Page requests use sort 0 and no message id. `word` is either a typed search or a
     * `yyyy-MM-dd` date from the picker.
     */
    fun loadChatHistory(pageNo: Int = 1,word:String? = null){
        ApiClient.instance.commService.getChatHistory(HistoryReq(userId,pageNo,0,word,null,0)).compose(
            SchedulerTransformer().transformer()
        ).`as`(autoDisposeOnLifecycle()).subscribe(
            Destiny(object : BaseCallBack<ChatListBean> {
                override fun success(data: ChatListBean) {
                    // Set only after success, so a failed search leaves the previous mode in
                    // place; a null or empty word clears it.
                    searchActive.set(word?.isNotEmpty() == true)
                    onPageLoaded(data)
                }
                override fun failed(error: String) {
                    Logger.error(error)
                    navigator.onLoadFailed()
                }
            })
        )
    }

    /**
     * Loads messages around `msgId` in the direction `sort` selects (default 2). On failure the
     * navigator is told and nothing else changes.
     */
    fun loadChatHistorySort(msgId: String? = null,sort:Int = 2,scrollBottom:Boolean = false){
        ApiClient.instance.commService.getChatHistorySort(HistoryReq(userId,0,0,null,msgId,sort)).compose(
            SchedulerTransformer().transformer()
        ).`as`(autoDisposeOnLifecycle()).subscribe(
            Destiny(object : BaseCallBack<List<ChatEntity>> {
                override fun success(data: List<ChatEntity>) {
                    onSortedLoaded(data,msgId,sort,scrollBottom)
                }

                override fun failed(error: String) {
                    Logger.error(error)
                    navigator.onLoadFailed()
                }
            })
        )
    }

    /**
     * Always reports sort 1 to the navigator. `onTimeClick` calls it with no id to return to the
     * latest messages after leaving search.
     */
    fun loadUserMsgPage(msgId:String? = null,isScrollBottom:Boolean = false){
        ApiClient.instance.commService.getUserMsgPage(userId,msgId).compose(
            SchedulerTransformer().transformer()
        ).`as`(autoDisposeOnLifecycle()).subscribe(
            Destiny(object : BaseCallBack<List<ChatEntity>>{
                override fun success(data: List<ChatEntity>) {
                    onSortedLoaded(data,msgId,1,isScrollBottom)
                }

                override fun failed(error: String) {
                    Logger.error(error)
                    navigator.onLoadFailed()
                }
            })
        )
    }

    fun getUserId():String?{
        return userId
    }

    fun getKeyword():String?{
        return keyword
    }

    /**
     * Returns early once built, so the start date comes from `firstMsgTime` at first use and the
     * end date is the moment of first use.
     */
    private fun createDatePickDialog(){
        if (picker != null)return
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // firstMsgTime is in seconds, like the message times. If loadFirstMsgDateTime has not
        // succeeded yet, the start is the epoch.
        startDate.time = Date(firstMsgTime * 1000)
        val endDate = Calendar.getInstance()
        endDate.time = Date()
        picker = TimePickerBuilder(context){ date , _ ->
            loadChatHistory(word = SimpleDateFormat("yyyy-MM-dd").format(date))
        }.setDate(selectedDate).setRangeDate(startDate,endDate).setLayoutRes(R.layout.pickerview_custom_time){ finishView ->
            bindCalendarDialog(finishView)
        }.setTitleSize(18).setType(booleanArrayOf(true,true,true,false,false,false)).setLabel(
            "年","月","日","时","分","秒"
        ).setLineSpacingMultiplier(1.6f).setOffset(0,0,0,40,0,-40).isDialog(false).setDividerColor(getColor(R.color.c_eeeeee)).build()
    }

    fun onSearchClick(v:View){
        if (ViewUtil.isFastClick(v)) return
        SearchFragment.start(context,2,userId,keyword)
    }

    /**
     * Acts as a toggle. While a search or date filter is active it exits that mode and reloads the
     * latest page scrolled to the bottom. Otherwise it opens the date picker.
     */
    fun onTimeClick(v:View){
        if (ViewUtil.isFastClick(v)) return
        if (searchActive.get() == true){
            searchActive.set(false)
            navigator.onSearchExit()
            loadUserMsgPage(isScrollBottom = true)
            return
        }
        createDatePickDialog()
        picker?.show()
    }

    fun getSearchActive():ObservableField<Boolean>{
        return searchActive
    }

    /**
     * `showSortedList` receives the scroll-to-bottom flag as its `first` argument, and `position`
     * may be -1.
     */
    interface ChatHistoryNavigator{
        fun onSearchExit()
        fun onLoadFailed()
        fun showSortedList(lists:List<Any>,sort:Int,position:Int,first:Boolean)
        fun showPages(lists:List<Any>,pages:Int)
    }

    /**
     * Clears the `CacheManager` used for the background conversions before the base release runs.
     */
    override fun release() {
        CacheManager.getInstance().clear()
        super.release()
    }
}

/*
 * One view model serves several search screens. Each public method picks a service call and runs
 * it through the shared request helper, whose success lambda sets the visibility fields and hands
 * data to the SearchNavigator. History loading and clearing go through the labels and clear
 * helpers, and most searches call shown. Every failure in request toasts and calls stopLoading,
 * and all subscriptions are bound to the lifecycle through autoDisposeOnLifecycle. searchByType
 * relies on searchComprehensive having stored the keyword first.
 */
package com.android.jxr.message.vm

import android.content.Context
import androidx.databinding.ObservableField
import com.android.jxr.common.base.BaseViewModel
import com.bean.ChatListBean
import com.bean.DoctorUserBean
import com.bean.DrugBean
import com.bean.Entity
import com.bean.OperateHistoryBean
import com.bean.OperateHistoryRecord
import com.bean.SearchDrugBean
import com.bean.SearchDrugReq
import com.bean.SearchUserBean
import com.bean.TagBean
import com.bean.body.HistoryByTextReq
import com.bean.body.OperateHistoryReq
import com.network.api.ApiClient
import com.network.callback.BaseCallBack
import com.network.commen.Destiny
import io.reactivex.Observable
import common.BaseResponse
import rx.SchedulerTransformer

/**
 * 搜索页：各类搜索与各自的搜索历史；历史、空结果、结果列表三块的显示由这里的字段控制
 */
class SearchVM(context: Context?, private val navigator: SearchNavigator) : BaseViewModel(context) {
    /**
     * The three fields are private and handed out through the same-named accessor functions below.
     */
    private val historyVisible = ObservableField(true)
    private val emptyVisible = ObservableField(false)
    private val contentVisible = ObservableField(true)
    /**
     * Set by searchComprehensive and reused by searchByType; it stays empty until the first
     * comprehensive search.
     */
    private var comprehensiveKeyword = ""

    interface SearchNavigator {
        fun showTags(list: List<TagBean>)
        fun showUsers(dataBeans: List<DoctorUserBean>?)
        fun showChats(results: List<com.bean.ChatEntity>?)
        fun showMixedResults(result: ArrayList<Any>?)
        fun openUserPage(users: List<DoctorUserBean>?)
        fun openFriendPage(id: String?)
        fun showSearchResults(users: List<DoctorUserBean>?, pageNo: Int, searchType: Int)
        fun showDrugs(items: List<DrugBean>?)
        fun showHistoryLabels(records: List<String>?)
        fun showLabels(labels: List<String>)
        fun stopLoading()
        fun showHistory(records: List<OperateHistoryRecord>?, pageNo: Int)
    }

    fun historyVisible(): ObservableField<Boolean> = historyVisible

    fun emptyVisible(): ObservableField<Boolean> = emptyVisible

    fun contentVisible(): ObservableField<Boolean> = contentVisible

    /**
     * Applies the scheduler transformer and lifecycle auto-dispose, then lets Destiny unwrap
     * BaseResponse and route to onSuccess or the failure branch.
     */
    private fun <T> request(call: Observable<BaseResponse<T>>, onSuccess: (T) -> Unit) {
        call.compose(SchedulerTransformer().applySchedulers<BaseResponse<T>>())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<T> {
                override fun success(data: T) = onSuccess(data)
                override fun failed(msg: String) {
                    showToastText(msg)
                    navigator.stopLoading()
                }
            }))
    }

    /** 有结果时收起历史，没有结果时显示空提示 */
    private fun shown(empty: Boolean) {
        historyVisible.set(false)
        contentVisible.set(true)
        emptyVisible.set(empty)
    }

    private fun labels(call: Observable<BaseResponse<List<String>>>) = request(call) {
        // An empty history hides the history block, and nothing is passed to the navigator in that
        // case.
        if (it.isEmpty()) historyVisible.set(false) else navigator.showLabels(it)
    }

    /**
     * The response body is ignored; success simply shows an empty history label list.
     */
    private fun <T> clear(call: Observable<BaseResponse<T>>) = request(call) { navigator.showHistoryLabels(emptyList()) }

    /**
     * A getter, so every use reads ApiClient.instance afresh rather than caching the service.
     */
    private val service get() = ApiClient.instance.commService

    fun loadTagHistory() = labels(service.searchTagHistory())

    fun loadContactHistory() = labels(service.searchContactHistory())

    fun loadComprehensiveHistory() = labels(service.searchFriendsHistory())

    fun loadRecordHistory() = labels(service.searchMedicalHistory())

    fun loadDrugHistory(location: String) = labels(service.searchDrugHistory(location))

    /**
     * The explicit type arguments only match each endpoint's response type; the value is never
     * read.
     */
    fun clearTagHistory() = clear<Entity>(service.cleanHistory())

    fun clearContactHistory() = clear<SearchUserBean>(service.delSearchContactHistory())

    fun clearComprehensiveHistory() = clear<SearchUserBean>(service.delSearchFriendsHistory())

    fun clearRecordHistory() = clear<List<String>>(service.delMedicalHistory())

    fun searchTags(text: String) = request(service.searchTag(text)) {
        shown(it.isEmpty())
        navigator.showTags(it)
    }

    /**
     * Paged at PAGE_SIZE 20. Visibility is reset only for page 1, so an empty page 3 after results
     * keeps the list and raises no empty hint.
     */
    fun searchChats(text: String, pageNo: Int, userId: String?) =
        request(service.getChatHistoryByText(HistoryByTextReq(userId, text, pageNo, PAGE_SIZE))) { data: ChatListBean ->
            if (pageNo == 1) shown(data.records.isNullOrEmpty())
            navigator.showChats(data.records)
        }

    /**
     * Requests page 1 with up to 100 contacts; matches beyond that are not fetched.
     */
    fun searchContacts(text: String) = request(service.requestSearchContact(text, 1, 100)) { data: SearchUserBean ->
        shown(data.records.isNullOrEmpty())
        navigator.showUsers(data.records)
    }

    /** 按手机号找平台用户，找到就打开第一个人的主页 */
    fun searchFriend(text: String) = request(service.searchUser(text)) { data: SearchUserBean ->
        emptyVisible.set(data.records.isNullOrEmpty())
        navigator.openUserPage(data.records)
    }

    /**
     * 综合搜索：结果按命中的字段（userType 0 名字、1 备注、2 医院、3 科室、4 职称）分组，每组前放组号作标题
     */
    fun searchComprehensive(text: String) {
        // Stored before the request so searchByType can repeat the same keyword for one group.
        comprehensiveKeyword = text
        request(service.getComprehensiveByText(text)) { list ->
            shown(list.isEmpty())
            val result = ArrayList<Any>()
            // groupBy keeps list order within each group, and toSortedMap orders groups by
            // userType ascending: users u0 (type 0), ua and ub (type 2) become ["0", u0, "2", ua,
            // ub]. Headers are Strings and users are beans, all in one ArrayList<Any>.
            list.groupBy { it.userType }.toSortedMap().forEach { (type, users) ->
                result.add(type.toString())
                result.addAll(users)
            }
            navigator.showMixedResults(result)
        }
    }

    /** 综合搜索里某一组的全部结果 */
    fun searchByType(type: Int) = request(service.getComprehensiveByTextALL(comprehensiveKeyword, type, 1)) { data: SearchUserBean ->
        shown(data.records.isNullOrEmpty())
        navigator.showSearchResults(data.records, 1, type)
    }

    fun searchRecords(tabType: Int, pageNo: Int, text: String) =
        request(service.getOperateHistory(OperateHistoryReq(actionType = tabType, pageNo = pageNo, userName = text))) { data: OperateHistoryBean ->
            historyVisible.set(false)
            contentVisible.set(true)
            navigator.showHistory(data.records, pageNo)
        }

    fun searchDrugs(req: SearchDrugReq) = request(service.searchDrug(req)) { data: SearchDrugBean ->
        historyVisible.set(false)
        navigator.showDrugs(data.records)
    }

    /** 按手机号找医生，找到打开他的主页，找不到显示空提示 */
    fun searchDoctorByPhone(phone: String) {
        // Does not use request because its failure branch differs: a failure shows the empty hint
        // instead of a toast, then stops loading.
        service.searchDoctor(phone).compose(SchedulerTransformer().applySchedulers<BaseResponse<DoctorUserBean>>())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<DoctorUserBean> {
                override fun success(data: DoctorUserBean) = navigator.openFriendPage(data.id)

                override fun failed(msg: String) {
                    emptyVisible.set(true)
                    navigator.stopLoading()
                }
            }))
    }

    companion object {
        /**
         * Page size used by searchChats; the other searches pass their own sizes or none.
         */
        const val PAGE_SIZE = 20
    }
}

/*
 * Drives a tag-management screen by issuing tag API calls and reporting the results to a
 * TagNavigator. Each request runs through the same chain: schedulers are applied, the subscription
 * is auto-disposed with the lifecycle, and a Destiny callback either hands data to the navigator
 * or triggers a reload. Root tags are loaded first and kept in tags, which loadChildTags reads
 * when no code override is given. A successful root load immediately fetches the "custom" group at
 * index 0. Creating, renaming and deleting created tags all end by reloading that same group,
 * while adding or removing a user's tag echoes the caller's payload back instead of server data.
 */
package com.android.jxr.message.vm

import android.content.Context
import app.date.Logger
import app.cache.DrugCache
import com.android.jxr.R
import com.android.jxr.common.base.BaseViewModel
import com.android.jxr.message.window.HintWindow
import com.bean.Entity
import com.bean.TagBean
import com.bean.UserTagBean
import com.bean.body.AddTagReq
import com.network.api.ApiClient
import com.network.callback.BaseCallBack
import com.network.commen.Destiny
import rx.SchedulerTransformer

class TagModel(context: Context?, private val mNavigator: TagNavigator) : BaseViewModel(context) {

    /**
     * Holds the root tags from the last non-empty root load and is null until then, in which case
     * loadChildTags without an override requests a null code.
     */
    private var tags: List<TagBean>? = null

    fun loadRootTags() {
        ApiClient.instance.commService.getRootTag()
            .compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<List<TagBean>> {
                override fun success(list: List<TagBean>) {
                    // An empty result leaves tags unchanged and fires neither a navigator callback
                    // nor a child load.
                    if (list != null && list.isNotEmpty()) {
                        this@TagModel.tags = list
                        this@TagModel.mNavigator.onRootTagsLoaded(list)
                        // Chains the first child fetch with a fixed code, so the navigator
                        // receives onChildTagsLoaded with index 0 for the "custom" group.
                        loadChildTags(0, "custom")
                    }
                }

                override fun failed(e: String) {
                    Logger.e(e)
                }
            }))
    }

    fun loadChildTags(index: Int = 1, mCodeOverride: String? = null) {
        // The override wins over the stored list. Without it, index must lie inside tags when tags
        // is set; for example, the default index 1 reads the second root tag's code. The same
        // index is passed to onChildTagsLoaded even when the override picked the code.
        val mCode = mCodeOverride ?: tags?.get(index)?.code
        ApiClient.instance.commService.getRootChildTag(mCode)
            .compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<TagBean> {
                override fun success(r: TagBean) {
                    this@TagModel.mNavigator.onChildTagsLoaded(r, index)
                }

                override fun failed(e: String) {
                    Logger.e(e)
                }
            }))
    }

    fun addTagItem(id: String?, code: String?, word: String?, sort: Int, payloads: TagBean) {
        val addTagReq = ArrayList<AddTagReq>()
        // The API takes a list, so the single request is wrapped in one, and sort is passed
        // through as given.
        addTagReq.add(AddTagReq(code, word, sort))
        ApiClient.instance.commService.addTag(id, addTagReq)
            .compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<Entity> {
                override fun success(t: Entity) {
                    // Reports the caller's payload rather than the server response, so the screen
                    // adds exactly the bean it already holds.
                    this@TagModel.mNavigator.onTagAdded(payloads)
                }

                override fun failed(e: String) {
                    Logger.e(e)
                    this@TagModel.showToastText(e)
                    this@TagModel.mNavigator.onError()
                }
            }))
    }

    fun deleteUserTag(id: String, code: String?, payloads: UserTagBean) {
        val deleteTagReq = ArrayList<String>()
        // A null code sends an empty list rather than skipping the call.
        code?.let { deleteTagReq.add(it) }
        ApiClient.instance.commService.deleteTag(id, deleteTagReq)
            .compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<Entity> {
                override fun success(t: Entity) {
                    this@TagModel.mNavigator.onTagDeleted(payloads)
                }

                override fun failed(e: String) {
                    Logger.e(e)
                    this@TagModel.showToastText(e)
                    this@TagModel.mNavigator.onError()
                }
            }))
    }

    fun deleteCreatedTag(code: String?) {
        val deleteTagReq = ArrayList<String>()
        code?.let { deleteTagReq.add(it) }
        ApiClient.instance.commService.deleteCreateTag(deleteTagReq)
            .compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<Entity> {
                override fun success(t: Entity) {
                    // Reloads the custom group so the shown list reflects the deletion.
                    this@TagModel.loadChildTags(0, "custom")
                }

                override fun failed(e: String) {
                    Logger.e(e)
                }
            }))
    }

    private fun renameTag(text: String?, tagBean: TagBean) {
        // Keeps the tag's code and sort and replaces only its text.
        val t = AddTagReq(tagBean.code, text, tagBean.sort)
        ApiClient.instance.commService.modifyTag(t)
            .compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<Entity> {
                override fun success(t: Entity) {
                    this@TagModel.loadChildTags(0, "custom")
                }

                override fun failed(e: String) {
                    Logger.e(e)
                }
            }))
    }

    fun createTag(label: String?, tagBean: TagBean?) {
        // A tag that already has a code is renamed instead of created
        val mCode = tagBean?.code
        if (!mCode.isNullOrEmpty()) {
            // tagBean is non-null here because mCode was read from it and is non-empty.
            renameTag(label, tagBean!!)
            return
        }
        ApiClient.instance.commService.createTag(label)
            .compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<Entity> {
                override fun success(t: Entity) {
                    this@TagModel.loadChildTags(0, "custom")
                }

                override fun failed(e: String) {
                    Logger.e(e)
                    // Unlike the add and delete failures, this shows a dialog with an OK button
                    // instead of a toast and does not call onError.
                    HintWindow.show(context, e, getString(R.string.ok))
                }
            }))
    }

    fun updateSortTags(id: String?, userList: ArrayList<Any>) {
        // Success is ignored, and a failure is only logged through IgnoreResultCallBack.
        ApiClient.instance.commService.updateSortTag(userList, id)
            .compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(IgnoreResultCallBack()))
    }

    fun loadUserTags(id: String) {
        ApiClient.instance.commService.getUserTag(id)
            .compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<List<UserTagBean>> {
                override fun success(list: List<UserTagBean>) {
                    Logger.e(list.toString())
                    // The cache is written before the navigator is told, so code reading DrugCache
                    // inside onUserTagsLoaded sees the new list.
                    DrugCache.getInstance().setUserTags(list)
                    this@TagModel.mNavigator.onUserTagsLoaded(list)
                }

                override fun failed(e: String) {
                    Logger.e(e)
                }
            }))
    }

    class IgnoreResultCallBack : BaseCallBack<Entity> {
        override fun success(r: Entity) {}
        override fun failed(e: String) { Logger.e(e) }
    }

    interface TagNavigator {
        /**
         * Called only from the failure paths of addTagItem and deleteUserTag.
         */
        fun onError()
        fun onRootTagsLoaded(tags: List<TagBean>)
        fun onChildTagsLoaded(tagBean: TagBean, index: Int)
        fun onUserTagsLoaded(tags: List<UserTagBean>)
        fun onTagAdded(t: TagBean)
        fun onTagDeleted(t: UserTagBean)
    }
}

/*
 * Reads the send mode before creation, then snapshots recipients from the shared ContactManager
 * and DrugCache singletons in initData. The typed text is posted through the group-send API. Both
 * contact ids and tag codes are captured whatever the mode, but send attaches only the set that
 * matches mode. On failure a toast shows, and both the text and the shared selection stay as they
 * were.
 */
package com.android.jxr.message.ui

import android.content.Context
import android.content.Intent
import app.cache.DrugCache
import app.ui.setThrottledClick
import com.android.jxr.R
import com.android.jxr.common.base.BaseCommonActivity
import com.android.jxr.common.base.BaseViewModel
import com.android.jxr.databinding.ActChatBinding
import com.bean.Entity
import com.bean.body.GroupSendBody
import com.network.api.ApiClient
import com.network.callback.BaseCallBack
import com.network.commen.Destiny
import navigation.Navigator
import rx.SchedulerTransformer
import store.ContactManager

/**
 * 写群发消息：mode 1 发给选中的联系人，mode 2 发给选中标签下的人；发出后清掉选择并关闭
 */
class GroupSendActivity : BaseCommonActivity<ActChatBinding, BaseViewModel>() {
    /**
     * Every branch tests mode == 1, so any extra value other than 1 takes the tag path.
     */
    private var mode = 1

    // the receivers the page was opened with: the picking page clears its selection when it closes
    private var toAccounts = emptyArray<String>()
    /**
     * Comma-joined tag codes, where a null code leaves an empty segment: codes A, null, B give
     * "A,,B".
     */
    private var labels = ""

    override fun getLayoutId() = R.layout.act_chat

    override fun getVariableId() = 0

    override fun createViewModel(): BaseViewModel? = null

    override fun initBeforeCreate() {
        // Read in initBeforeCreate so mode is set before initData builds the receiver text; a
        // missing extra defaults to 1.
        mode = intent.getIntExtra("mode", 1)
    }

    override fun initData() {
        val names = if (mode == 1) ContactManager.getInstance().selectedList.map { it.getName() }
        else DrugCache.getInstance().selectedTags.map { it.name }
        // Names are joined with "、" and inserted into the localized receivers template through
        // String.format.
        binding.receiverText.text = String.format(getString(R.string.msg_group_receivers), names.joinToString("、"))
        // Contacts with a null id are skipped, so fewer accounts can be sent than names shown.
        toAccounts = ContactManager.getInstance().selectedList.mapNotNull { it.id }.toTypedArray()
        labels = DrugCache.getInstance().selectedTags.joinToString(",") { it.code ?: "" }
        binding.backView.setThrottledClick { finish() }
        binding.sendView.setThrottledClick { send() }
    }

    private fun send() {
        val text = binding.contentEdit.text.toString().trim()
        // Whitespace-only input sends nothing and gives no feedback.
        if (text.isEmpty()) return
        val body = GroupSendBody(msgType = "TIMTextElem", text = text, type = mode)
        if (mode == 1) body.toAccounts = toAccounts else body.labels = labels
        ApiClient.instance.commService.sendGroupMessage(body)
            .compose(SchedulerTransformer().applySchedulers())
            .subscribe(Destiny(object : BaseCallBack<Entity> {
                override fun success(data: Entity) {
                    // The shared selection is cleared only after success, so a failed send keeps
                    // the picks for another try.
                    if (mode == 1) ContactManager.getInstance().clear() else DrugCache.getInstance().clear()
                    finish()
                }

                override fun failed(msg: String) {
                    app.ui.AppToast.showTextToast(this@GroupSendActivity, msg)
                }
            }))
    }

    companion object {
        fun start(context: Context?, mode: Int) {
            Navigator.open(context, Intent(context, GroupSendActivity::class.java).putExtra("mode", mode))
        }
    }
}

/*
 * Shows settings for one C2C conversation, passed in as a ChatInfo argument: a pin switch, a
 * do-not-disturb switch and a link to ChatHistoryFragment. initData asks for the current receive
 * option and pin state, then attaches listeners that push switch changes back. The fragment itself
 * is the callback for both the receive-option query (onSuccess with a list, onError) and the
 * receive-option update (onSuccess with no arguments).
 */
package com.android.jxr.message.ui

import android.widget.CompoundButton
import app.date.Logger
import app.social.ChatManager
import app.ui.setThrottledClick
import com.android.jxr.R
import com.android.jxr.common.base.BaseCommonFragment
import com.android.jxr.databinding.FragmentChatSettingBinding
import com.android.jxr.im.uikit.modules.chat.base.ChatInfo
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMReceiveMessageOptInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import conversation.ConversationSettings

/**
 * 聊天设置
 */
class ChatSettingFragment : BaseCommonFragment<FragmentChatSettingBinding, Nothing>(),
	V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>>,
	V2TIMCallback {
	private var chatInfo: ChatInfo? = null
	/**
	 * The pin state is stored in ConversationSettings and also sent to the IM conversation
	 * manager, without a result callback.
	 */
	private fun onPinChanged(conversationId: String, button: CompoundButton, isChecked: Boolean) {
		ConversationSettings.getInstance().setPinned(conversationId, isChecked)
		V2TIMManager.getConversationManager().pinConversation(conversationId, isChecked, null)
	}

	private fun onMessageOptChanged(
		userIDs: ArrayList<String>,
		button: CompoundButton,
		isChecked: Boolean
	) {
		// 2: receive without notification, 0: receive normally
		val flag = if (mBinding.disturbSwitch.isChecked) {
			2
		} else {
			0
		}
		ChatManager.instance.setReceiveMessageOpt(userIDs, flag, this)
	}

	override fun getVariableId(): Int {
		return 0
	}

	override fun getLayoutId(): Int {
		return R.layout.fragment_chat_setting
	}

	override fun createViewModel(): Nothing? {
		return null
	}

	override fun initViews() {
		chatInfo = arguments?.getSerializable("content") as ChatInfo?
	}

	override fun initData() {
		var userIDList = ArrayList<String>()
		// With a null chatInfo or id the list stays empty, and that empty list is what gets
		// queried and later updated.
		chatInfo?.id?.let { it1 -> userIDList.add(it1) }
		ChatManager.instance.getReceiveMessageOpt(userIDList, this)
		titleView.setTitleText(R.string.chat_setting)
		setupBackButton()
		showDivider()
		mBinding.historyView.setThrottledClick {
			// Uses launch's default _id "" and type 0, so the history opens in loadUserMsgPage
			// mode.
			ChatHistoryFragment.launch(context, chatInfo?.chatName, chatInfo?.id)
		}
		val conversationId = String.format("c2c_%s", chatInfo?.id)
		V2TIMManager.getConversationManager()
			.getConversation(conversationId, object : V2TIMValueCallback<V2TIMConversation> {
				override fun onSuccess(v2TIMConversation: V2TIMConversation?) {
					mBinding.pinSwitch.setChecked(v2TIMConversation != null && v2TIMConversation.isPinned)
					Logger.e(v2TIMConversation?.toString())
				}

				override fun onError(code: Int, desc: String?) {
					Logger.e(desc)
				}
			})
		// The replies to the requests above arrive asynchronously; if one changes a switch after
		// this point, it also fires that switch's listener.
		mBinding.pinSwitch.setOnCheckedChangeListener { button, isChecked ->
			onPinChanged(conversationId, button, isChecked)
		}
		mBinding.disturbSwitch.setOnCheckedChangeListener { button, isChecked ->
			onMessageOptChanged(userIDList, button, isChecked)
		}
	}

	override fun onSuccess(infoList: List<V2TIMReceiveMessageOptInfo>?) {
		// The switch is checked only when the first entry's C2C receive option is 2, meaning
		// receive without notification.
		mBinding.disturbSwitch.isChecked =
			(infoList != null && infoList[0] != null && infoList[0].c2CReceiveMessageOpt == 2)
	}

	override fun onError(code: Int, desc: String?) {
		desc?.let { Logger.e(it) }
	}

	/**
	 * Called when setReceiveMessageOpt succeeds; it only writes a log line.
	 */
	override fun onSuccess() {
		Logger.e("success")
	}
}

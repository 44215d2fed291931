/*
 * Gives the layout and variable id for a chat row whose item is a String, and adds no binding
 * logic of its own.
 */
package com.android.jxr.message.binder

import com.android.jxr.R
import com.android.jxr.databinding.BinderChatTimeBinding
import com.common.base.BaseItemViewBinder

class ChatTimeBinder : BaseItemViewBinder<String, BinderChatTimeBinding>() {

    override fun getVariableId(): Int {
        return 26
    }

    override fun getLayoutResId(): Int {
        return R.layout.binder_chat_time
    }
}

/*
 * Binds one chat search hit: the avatar is chosen from head and sex, and the message text is
 * trimmed around the cached search keyword and highlighted. Tapping the row passes the position
 * and the ChatEntity to the FragmentCallback.
 */
package com.android.jxr.message.binder

import app.cache.DrugCache
import com.android.jxr.R
import com.android.jxr.databinding.BinderSearchChatBinding
import com.bean.ChatEntity
import com.common.base.BaseItemViewBinder
import app.date.ImageLoader
import app.date.TextStyler
import app.ui.setThrottledClick
import callback.FragmentCallback

class SearChatBinder(private val listener: FragmentCallback) :
    BaseItemViewBinder<ChatEntity, BinderSearchChatBinding>() {


    override fun onItemBound(
        position: Int,
        layoutPosition: Int,
        d: ChatEntity,
        mBind: BinderSearchChatBinding
    ) {
        mBind.root.setThrottledClick {
            listener.onItemClick(position, d)
        }
        ImageLoader.loadByGender(
            mBind.userHeadView, d.head(), d.sex()
        )
        var text = d.text
        if (text != null) {
            val keyword = DrugCache.getInstance().getKeyword()
            // index is the offset just past the first match. For example, keyword "abc" found at
            // 30 gives 33, so the text becomes characters 13 to 32 and anything after the match is
            // dropped. When index is below 20 the whole text is kept.
            val index = text.indexOf(keyword) + keyword.length
            // 只保留关键词结尾前的 20 个字符
            if (index >= 20) {
                text = text.substring(index - 20, index)
            }
            TextStyler.highlightKeyword(mBind.contentText, keyword, text)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.binder_search_chat
    }

    override fun getVariableId(): Int {
        return 3
    }
}

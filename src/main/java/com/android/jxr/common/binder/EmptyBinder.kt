/*
 * Binds an empty placeholder row whose only setting is its height: onItemBound sets the root
 * view's height to item.height converted by ScreenUtil's toPx.
 */
package com.android.jxr.common.binder

import model.EmptyItem
import com.android.jxr.R
import com.android.jxr.databinding.ItemEmptyBinding
import com.common.base.BaseItemViewBinder
import com.utils.ViewUtil
import app.date.ScreenUtil

class EmptyBinder : BaseItemViewBinder<EmptyItem, ItemEmptyBinding>() {

    override fun getLayoutResId(): Int {
        return R.layout.item_empty
    }


    override fun getVariableId(): Int {
        return 0
    }

    override fun onItemBound(
        adapterPosition: Int,
        layoutPosition: Int,
        item: EmptyItem,
        mBind: ItemEmptyBinding
    ) {
        // The height is applied on every bind, so a recycled row takes the new item's value.
        ViewUtil.setViewHeight(mBind.root, ScreenUtil.instance.toPx(context, item.height))
    }

}
